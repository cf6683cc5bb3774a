/*
 * Shows a delivery page built entirely from three intent extras: "address" text, an optional "url"
 * image, and a "json" array parsed into PshLogisticsBean rows for the list. onCreate reads the
 * extras before initView and init, because init writes them into the views that initView looks up.
 * Nothing is fetched here, so the progress bar is hidden as soon as it is found.
 */
package com.business.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.PshLogisticsAdapter;
import com.business.bean.PshLogisticsBean;
import com.business.util.JsonUtils;
import com.business.util.StringUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PshLogisticsActivity extends BaseActivity {

	private TopBarLayout mTopBarLayout;
	private TextView mAddressTip, mTypeTip, mAddress, mLogisticsType,
			mLogisticsTip;
	private ListView mListView;
	private ProgressBar mProgressBar;
	private SimpleDraweeView mIconImg;

	/**
	 * Raw intent extras. Any of them is null when the caller did not set it.
	 */
	private String str_address, str_url, str_json;
	private List<PshLogisticsBean> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_logistics);

		str_address = getIntent().getStringExtra("address");
		str_url = getIntent().getStringExtra("url");
		str_json = getIntent().getStringExtra("json");

		initView();
		init();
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
		mProgressBar.setVisibility(View.GONE);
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

		mAddress.setTypeface(mTypeface);
		mLogisticsTip.setTypeface(mTypeface);
		mLogisticsType.setTypeface(mTypeface);
		mAddressTip.setTypeface(mTypeface);
		mTypeTip.setTypeface(mTypeface);

		mAddress.setText(str_address);
		mLogisticsType.setText("送货上门");

		// The icon is only loaded when a non-empty URL was passed; otherwise the view keeps its
		// layout default.
		if (!StringUtil.isEmpty(str_url)) {
			mIconImg.setImageURI(Uri.parse(str_url));
		}

		// The JSON text is parsed straight into the list, and the result is handed to the adapter
		// without a check.
		mList = JsonUtils.fromJsonList(str_json, PshLogisticsBean.class);
		mListView.setAdapter(new PshLogisticsAdapter(this, mList));
	}
}
