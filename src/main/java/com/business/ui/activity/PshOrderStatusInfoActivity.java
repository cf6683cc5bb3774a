/*
 * Sets up the order-status screen. It looks up the same logistics_* view ids as the delivery page,
 * titles the top bar, makes its left button close the activity, and applies mTypeface to the top
 * bar and five text views.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.bean.LogisticsBean;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PshOrderStatusInfoActivity extends BaseActivity {

	private TopBarLayout mTopBarLayout;
	private TextView mAddressTip, mTypeTip, mAddress, mLogisticsType,
			mLogisticsTip;
	private ListView mListView;
	private ProgressBar mProgressBar;
	private SimpleDraweeView mIconImg;

	private List<LogisticsBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_psh_orderstatus_info);

		// initView must run first, since init attaches the listener and typefaces to the views it
		// finds.
		initView();
		init();
		onGetLogistics();
		// The progress bar is hidden only after onGetLogistics has returned, so it disappears once
		// that call completes.
		mProgressBar.setVisibility(View.GONE);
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
				finish();
			}
		});
		mTopBarLayout.setTopbarTitle("订单信息流程");
		mTopBarLayout.setTextViewStyle(mTypeface);

		mAddress.setTypeface(mTypeface);
		mLogisticsTip.setTypeface(mTypeface);
		mLogisticsType.setTypeface(mTypeface);
		mAddressTip.setTypeface(mTypeface);
		mTypeTip.setTypeface(mTypeface);
	}

	private void onGetLogistics() {
	}

}
