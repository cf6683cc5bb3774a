/*
 * Confirms a finished recharge with styled notice, amount and button views. Its back action and
 * its button both just finish the screen, returning to whatever activity sits beneath it, since
 * RechargeActivity closed itself on the way here.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

public class RechargeSuccessActivity extends BaseActivity {

	private TextView tv_notify, tv_price_title, tv_price;
	private Button button;
	private TopBarLayout layout_topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_success);
		initView();
	}

	private void initView() {
		tv_notify = $(R.id.recharge_success_notify);
		tv_price_title = $(R.id.recharge_success_price_title);
		tv_price = $(R.id.recharge_success_price);
		button = $(R.id.recharge_success_button);
		layout_topbar = $(R.id.recharge_success_topbar);

		tv_notify.setTypeface(mTypeface);
		tv_price.setTypeface(mTypeface);
		tv_price_title.setTypeface(mTypeface);
		button.setTypeface(mTypeface);

		layout_topbar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topbar.setTopbarTitle("充值");

		// The confirm button only closes this screen, exactly like the top bar back action.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
