/*
 * Sets up the wallet screen. It binds its views through the $ helper, applies the inherited
 * mTypeface to the balance and action labels, and attaches a PayDetailAdapter to the record list.
 * It also wires the top-bar back button and three rows to RechargeActivity, PayDetailActivity and
 * WithdrawActivity.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.adapter.PayDetailAdapter;
import com.business.bean.ResponsePayRecordBean;
import com.business.util.IntentUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity{
	private TopBarLayout layout_topbar;
	private TextView tv_yue,tv_yue_title,tv_chongzhi,tv_tixian;
	private LinearLayout layout_chongzhi,layout_tixian;
	private RelativeLayout layout_detail;
	private ListView mListView;
	/**
	 * Created empty in initView and handed to PayDetailAdapter together with mTypeface.
	 */
	private List<ResponsePayRecordBean> mDatas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		initView();
	}
	
	private void initView() {
		layout_topbar = (TopBarLayout) $(R.id.wallet_topbar);
		tv_yue = (TextView) $(R.id.wallet_yue);
		tv_yue_title = (TextView) $(R.id.wallet_yue_title);
		tv_chongzhi = (TextView) $(R.id.wallet_chongzhi);
		tv_tixian = (TextView) $(R.id.wallet_tixian);
		layout_chongzhi = (LinearLayout) $(R.id.wallet_chongzhi_layout);
		layout_tixian = (LinearLayout) $(R.id.wallet_tixian_layout);
		layout_detail = (RelativeLayout) $(R.id.wallet_detail_layout);
		mListView = (ListView) $(R.id.wallet_listview);
		// The balance figure, its title and both action labels share the inherited typeface.
		tv_yue.setTypeface(mTypeface);
		tv_yue_title.setTypeface(mTypeface);
		tv_chongzhi.setTypeface(mTypeface);
		tv_tixian.setTypeface(mTypeface);
		
		mDatas = new ArrayList<ResponsePayRecordBean>();
		mListView.setAdapter(new PayDetailAdapter(this,mDatas,mTypeface));
		
		
		layout_topbar.setTopbarTitle("我的钱包");
		// The back button only finishes this activity. Each row below opens its screen on top, so
		// leaving that screen returns here.
		layout_topbar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_chongzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//充值
				IntentUtil.forwardIntent(WalletActivity.this, RechargeActivity.class);
			}
		});
		layout_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//明细
				IntentUtil.forwardIntent(WalletActivity.this, PayDetailActivity.class);
			}
		});
		layout_tixian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.forwardIntent(WalletActivity.this, WithdrawActivity.class);
			}
		});
	}
}
