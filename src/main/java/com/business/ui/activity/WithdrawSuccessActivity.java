/*
 * Confirms a submitted withdrawal. It applies the shared typeface to its texts and button and sets
 * the title. It then lets the user close the page or go on to the withdraw detail list.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.business.util.IntentUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

/**
 * 提现成功
 */
public class WithdrawSuccessActivity extends BaseActivity{
	private TextView tv_notify, tv_checking;
	private Button button;
	private TopBarLayout layout_topbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_success);
		initView();
	}
	
	private void initView(){
		tv_notify = $(R.id.withdraw_success_notify);
		tv_checking = $(R.id.withdraw_success_checking);
		button = $(R.id.withdraw_success_button);
		layout_topbar = $(R.id.withdraw_success_topbar);
		
		// mTypeface comes from BaseActivity. The views must be looked up before these calls.
		tv_notify.setTypeface(mTypeface);
		tv_checking.setTypeface(mTypeface);
		button.setTypeface(mTypeface);
		
		layout_topbar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_topbar.setTopbarTitle("提现");
		
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.forwardIntent(WithdrawSuccessActivity.this, WithdrawDetailActivity.class);
				// Finishing after starting the detail screen removes this page from the back
				// stack, so going back from the details does not return here.
				finish();
				//查看收支明细
			}
		});
	}
}
