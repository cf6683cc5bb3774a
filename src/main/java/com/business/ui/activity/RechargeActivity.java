/*
 * Shows a recharge form with an amount field and a choice between two payment options, styled with
 * the shared typeface from the base activity. Tapping an option row checks its radio button and
 * unchecks the other. The next button moves to RechargeSuccessActivity and closes this form, while
 * both top bar actions just close it.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.business.util.IntentUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

public class RechargeActivity extends BaseActivity {

	private TopBarLayout layout_topbar;
	private TextView tv_price_title, tv_pay_type, tv_zhifubao,
			tv_zhifubao_notify, tv_weixin, tv_weixin_notify;
	private EditText et_price;
	private RadioButton rbtn_weixin, rbtn_zhifubao;
	private LinearLayout layout_zhifubao, layout_weixin;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initView();
	}

	private void initView() {
		layout_topbar = $(R.id.recharge_topbar);
		tv_price_title = $(R.id.recharge_price_title);
		et_price = $(R.id.recharge_edittext);
		tv_pay_type = $(R.id.recharge_pay_type);
		tv_zhifubao = $(R.id.recharge_zhifubao_title);
		tv_zhifubao_notify = $(R.id.recharge_zhifubao_notify);
		rbtn_zhifubao = $(R.id.recharge_zhifubao_radiobtn);
		tv_weixin = $(R.id.recharge_weixin_title);
		tv_weixin_notify = $(R.id.recharge_weixin_notify);
		rbtn_weixin = $(R.id.recharge_weixin_radiobtn);
		layout_weixin = $(R.id.recharge_weixin_layout);
		layout_zhifubao = $(R.id.recharge_zhifubao_layout);
		btn_next = $(R.id.recharge_button);

		tv_pay_type.setTypeface(mTypeface);
		et_price.setTypeface(mTypeface);
		tv_price_title.setTypeface(mTypeface);
		tv_zhifubao.setTypeface(mTypeface);
		tv_zhifubao_notify.setTypeface(mTypeface);
		tv_weixin_notify.setTypeface(mTypeface);
		tv_weixin.setTypeface(mTypeface);
		btn_next.setTypeface(mTypeface);

		// The left top bar action and the right close text do the same thing: finish the activity
		// with no result.
		layout_topbar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topbar.setTopbarTitle("账户充值");
		layout_topbar.setTopbarRightTv("关闭");
		layout_topbar.setRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each row click sets both radio buttons explicitly, so picking one option always clears
		// the other's check, whichever was set before.
		layout_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rbtn_weixin.setChecked(true);
				rbtn_zhifubao.setChecked(false);
			}
		});

		layout_zhifubao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rbtn_weixin.setChecked(false);
				rbtn_zhifubao.setChecked(true);
			}
		});

		// Calling finish() after forwarding removes this form from the back stack, so leaving the
		// success screen does not return to it.
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.forwardIntent(RechargeActivity.this,
						RechargeSuccessActivity.class);
				finish();
			}
		});
	}
}
