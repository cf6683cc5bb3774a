/*
 * Shows the paid amount passed in the price extra and offers three exits: closing this screen,
 * going to HomeActivity, or opening OrderManagerActivity with a status extra of 我的订单. Each exit
 * finishes this activity, so it does not stay on the back stack.
 */
package com.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/*
 * @用途： 支付成功以后，跳转页面
 * 
 */
public class PaySuccessActivity extends BaseActivity {
	
	private TextView tv_price, tv_finish, tv_check_order, tv_back_home;

	private TextView tv_title, tv_price_title, tv_success, tv_notify;

	private String mPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		// If the extra is missing, mPrice is null, and setText then shows an empty label.
		mPrice = getIntent().getStringExtra("price");
		initView();
	}
	
	private void initView() {
		tv_finish = $(R.id.ps_finish);
		tv_price = $(R.id.ps_price);
		tv_check_order = $(R.id.ps_check_order);
		tv_back_home = $(R.id.ps_back_home);
		tv_title = $(R.id.ps_title);
		tv_price_title = $(R.id.ps_jine_title);
		tv_success = $(R.id.ps_success_tv);
		tv_notify = $(R.id.ps_notify);
		
		tv_price.setText(mPrice);
		tv_finish.setTypeface(mTypeface);
		tv_price.setTypeface(mTypeface);
		tv_check_order.setTypeface(mTypeface);
		tv_back_home.setTypeface(mTypeface);
		tv_title.setTypeface(mTypeface);
		tv_price_title.setTypeface(mTypeface);
		tv_success.setTypeface(mTypeface);
		tv_notify.setTypeface(mTypeface);
		
		tv_finish.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closing returns to whatever activity lies below, because
				// PayPasswordInputActivity has already finished itself after starting this screen.
				finish();
			}
		});
		tv_back_home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PaySuccessActivity.this, HomeActivity.class);
				startActivity(i);
				finish();
			}
		});
		tv_check_order.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(PaySuccessActivity.this, OrderManagerActivity.class);
				i.putExtra("status", "我的订单");
				startActivity(i);
				finish();
			}
		});
		
	}
	

}
