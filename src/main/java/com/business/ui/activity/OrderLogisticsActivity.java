/*
 * Shows the logistics status list for one order, whose id arrives as the "id" intent extra.
 * onCreate finds the views, sets up the top bar, then posts one request. The reply is decoded
 * twice: first the common envelope, then its obj payload into the logistics list that feeds the
 * adapter.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.business.adapter.OrderLogisticsAdapter;
import com.business.bean.Order;
import com.business.bean.OrderLogisticsBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseOrderLogisticsVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 物流追踪
 * 
 *
 */
public class OrderLogisticsActivity extends BaseActivity {

	private TopBarLayout mTopBarLayout;
	private ListView mListView;
	private ProgressBar mProgressBar;
	
	private String id;//订单id
	private List<OrderLogisticsBean> mList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_logistics);
		// Null when the extra is missing; it is still sent, as the order's guid_lc.
		id = getIntent().getStringExtra("id");
		initView();
		init();
		// initView must run before init and onGetLogistics, since both use the views it looks up.
		onGetLogistics();
	}
	
	private void initView() {
		mTopBarLayout = (TopBarLayout) findViewById(R.id.logistics_topbar);
		mListView = (ListView) findViewById(R.id.logistics_listview);
		mProgressBar = (ProgressBar) findViewById(R.id.logistics_progressbar);
	}
	
	private void init() {
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mTopBarLayout.setTopbarTitle("查看物流");
		mTopBarLayout.setTextViewStyle(mTypeface);
	}
	
	/**
	 * 获取物流信息
	 */
	private void onGetLogistics() {
		// The spinner is hidden in both callbacks, so it never stays up after a reply or a
		// failure.
		mProgressBar.setVisibility(View.VISIBLE);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getpifastatuslstnew";
		Order bean = new Order();
		bean.setGuid_lc(id);
		// The request body is an Order serialized to JSON with only guid_lc set to the order id.
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception exception) {
				// A failure shows no message; the list just stays blank.
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				mProgressBar.setVisibility(View.GONE);
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
					if (vo.isOk()) {
						// The envelope's obj field is decoded a second time, into the logistics
						// response.
						ResponseOrderLogisticsVO responseLogisticsVO = JsonUtils.fromJson(vo.getObj(), ResponseOrderLogisticsVO.class);
						mList = responseLogisticsVO.getPifa_statuslst();
						// A null or empty list sets no adapter, so the screen stays empty with no
						// notice.
						if (mList != null && mList.size()>0) {
							mListView.setAdapter(new OrderLogisticsAdapter(OrderLogisticsActivity.this, mList));
						}
					} else {
						ToastUtil.showCenterToast(OrderLogisticsActivity.this, vo.getMsg());
					}
				} catch (Exception e) {
					// Any decoding failure, or a null result used in the steps above, ends here
					// with a generic network-error toast.
					ToastUtil.showCenterToast(OrderLogisticsActivity.this, "网络异常");
				}
			}
		});
	}
	
}
