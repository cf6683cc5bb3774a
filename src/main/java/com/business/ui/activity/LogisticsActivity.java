/*
 * Shows tracking information for one bill. onCreate reads the "billId" and "iconImg" extras, binds
 * the views, applies the typeface and the optional icon, and then starts a GET request for that
 * bill. When the reply's msg equals "ok", the tracking list is bound if it is non-empty, the
 * address is built from province, city, district and street, and the bill type is shown; any other
 * msg is shown as a toast. The progress bar is shown before the request and hidden in both
 * callbacks.
 */
package com.business.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.LogisticsAdapter;
import com.business.bean.LogisticsBean;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseLogisticsVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class LogisticsActivity extends BaseActivity {

	
	private TopBarLayout mTopBarLayout;
	private TextView mAddress, mLogisticsType, mLogisticsTip, mAddressTip,
			mTypeTip;
	private SimpleDraweeView mIconImg;
	private String mBillId, mIconImgUrl;
	private ListView mListView;
	/**
	 * Holds the list from the most recent reply, whatever its msg.
	 */
	private List<LogisticsBean> mList;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		// Both extras may be absent; a null or empty icon URL leaves the image view unset.
		mBillId = getIntent().getStringExtra("billId");
		mIconImgUrl = getIntent().getStringExtra("iconImg");
		initView();
		init();
		onGetLogistics();
	}

	private void initView() {
		mTopBarLayout = (TopBarLayout) findViewById(R.id.logistics_topbar);
		mAddress = (TextView) findViewById(R.id.logistics_address);
		mIconImg = (SimpleDraweeView) findViewById(R.id.logistics_img);
		mLogisticsType = (TextView) findViewById(R.id.logistics_type);
		mLogisticsTip = (TextView) findViewById(R.id.logistics_tip);
		mListView = (ListView) findViewById(R.id.logistics_listview);
		mAddressTip = (TextView) findViewById(R.id.logistics_address_tip);
		mTypeTip = (TextView) findViewById(R.id.logistics_type_tip);
		mProgressBar = (ProgressBar) findViewById(R.id.logistics_progressbar);
	}

	private void init() {
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LogisticsActivity.this.finish();
			}
		});
		mTopBarLayout.setTopbarTitle("查看物流");
		mTopBarLayout.setTextViewStyle(mTypeface);
		mAddress.setTypeface(mTypeface);
		mLogisticsTip.setTypeface(mTypeface);
		mLogisticsType.setTypeface(mTypeface);
		mAddressTip.setTypeface(mTypeface);
		mTypeTip.setTypeface(mTypeface);
		if (!StringUtil.isEmpty(mIconImgUrl)) {
			mIconImg.setImageURI(Uri.parse(mIconImgUrl));
		}
	}

	/**
	 * 获取物流信息
	 */
	private void onGetLogistics() {
		mProgressBar.setVisibility(View.VISIBLE);
		// The bill id goes through Uri.encode, so reserved characters in it cannot change the
		// query string.
		String url = "http://shop.example/app.aspx?oper=get_bills_track&guid_bills="
				+ Uri.encode(mBillId);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(String response) {
				mProgressBar.setVisibility(View.GONE);
				try {
					ResponseLogisticsVO vo = JsonUtils.fromJson(response,
							ResponseLogisticsVO.class);
					// mList is assigned before the msg check, so it also holds the list from a
					// non-"ok" reply.
					mList = vo.getList();
					// Here success is decided by the msg text equalling "ok", not by an ok flag on
					// the envelope.
					if ("ok".equals(vo.getMsg())) {
						if (mList != null && mList.size() > 0) {
							mListView.setAdapter(new LogisticsAdapter(
									LogisticsActivity.this, mList));
						}
						// The four parts are joined with no separators, so "A省"+"B市"+"C区"+"D路"
						// gives "A省B市C区D路".
						mAddress.setText(vo.getProvince() + vo.getCity()
								+ vo.getDistrict() + vo.getAddress());
						mLogisticsType.setText(vo.getBills_type());
					} else {
						ToastUtil.showCenterToast(LogisticsActivity.this,vo.getMsg());
					}
				} catch (Exception e) {
					// This catches parse failures and a null reply object, and shows a
					// server-error toast.
					ToastUtil.showCenterToast(LogisticsActivity.this,"服务器异常");
				}
			}
		});
	}
}
