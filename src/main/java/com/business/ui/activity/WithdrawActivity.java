/*
 * Lets the user withdraw funds to the account entered in the form. On creation it requests the
 * available balance through getAccountInfro and shows it. The submit button runs validateParams,
 * which copies the three inputs into str_price, str_account and str_name, and only then calls
 * OnWithdraw. OnWithdraw sends those values with the tixian operation and opens
 * WithdrawSuccessActivity on success. Each request opens a progress dialog, and every callback
 * closes it.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.business.bean.RequestUserBean;
import com.business.bean.ResponseUserBean;
import com.business.bean.WithDrawBean;
import com.business.util.Constants;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

public class WithdrawActivity extends BaseActivity {
	private TopBarLayout layout_topbar;
	private TextView tv_price_title,tv_yue,tv_yue_title;
	private EditText et_price,et_account,et_name;
	private Button btn_submit;
	/**
	 * Filled by validateParams from the edit texts. OnWithdraw reads them, so it must only run
	 * after a passing validation.
	 */
	private String str_price,str_account,str_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		initView();
		OnGetUserYue();
	}
	private void initView() {
		layout_topbar = (TopBarLayout) $(R.id.withdraw_topbar);
		tv_price_title = (TextView) $(R.id.withdraw_price_title);
		et_price = (EditText) $(R.id.withdraw_price_edittext);
		et_account = (EditText) $(R.id.withdraw_account_edittext);
		et_name = (EditText) $(R.id.withdraw_name_edittext);
		btn_submit = (Button) $(R.id.withdraw_button);
		tv_yue= (TextView) $(R.id.withdraw_yue_price);
		tv_yue_title= (TextView) $(R.id.withdraw_yue_title);
		tv_price_title.setTypeface(mTypeface);
		et_price.setTypeface(mTypeface);
		btn_submit.setTypeface(mTypeface);
		tv_yue_title.setTypeface(mTypeface);
		et_account.setTypeface(mTypeface);
		et_name.setTypeface(mTypeface);
		
		layout_topbar.setTopbarTitle("提现");
		layout_topbar.setTextViewStyle(mTypeface);
		layout_topbar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(validateParams()){
					OnWithdraw();
				}
			}
		});
	}
	private boolean validateParams() {
		// Every field is checked rather than stopping at the first gap, so each empty one raises
		// its own toast. For example, an empty price and name give two toasts and a false result.
		boolean flag = true;
		str_price = et_price.getText().toString();
		str_account = et_account.getText().toString();
		str_name = et_name.getText().toString();
		if(StringUtil.isEmpty(str_price)){
			ToastUtil.showCenterToast(this, "请输入提款金额");
			flag = false;
		}
		if(StringUtil.isEmpty(str_account)){
			ToastUtil.showCenterToast(this, "请输入支付宝账户");
			flag = false;
		}
		if(StringUtil.isEmpty(str_name)){
			ToastUtil.showCenterToast(this, "请输入支付宝姓名");
			flag = false;
		}
		return flag;
	}
	public void OnGetUserYue() {
		PromptUtils.showCenterProgressDialog(this);
		String url = Constants.DEFAULT_URL + Constants.SHFFIX_TWO+"oper=getAccountInfro";
		RequestUserBean mBean = new RequestUserBean();
		// The request carries type "1" and the user id. On success the reply's obj is parsed again
		// as ResponseUserBean, and its keyong value is shown after "￥".
		mBean.setType("1");
		mBean.setGuid_user(mAppContext.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mBean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO mResposeVO = JsonUtils.fromJson(respose,ResponseBaseVO.class);
					// A rejected request shows the server message. A reply that fails to parse
					// lands in the catch and shows "网络异常", while a network error only closes the
					// dialog.
					if (mResposeVO.isOk()) {
						ResponseUserBean mResponseUserBean = JsonUtils.fromJson(mResposeVO.getObj(),ResponseUserBean.class);
						tv_yue.setText("￥"+mResponseUserBean.getKeyong());
					} else {
						ToastUtil.showCenterToast(WithdrawActivity.this,mResposeVO.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(WithdrawActivity.this, "网络异常");
				}
			}
		});
	}

	public void OnWithdraw() {
		PromptUtils.showCenterProgressDialog(this);
		String url = Constants.DEFAULT_URL + Constants.SHFFIX_TWO+"oper=tixian";
		WithDrawBean mBean = new WithDrawBean();
		mBean.setGuid_user(mAppContext.getUserId_2());
		mBean.setTixianjine(str_price);
		mBean.setZhifubaozhanghao(str_account);
		mBean.setZhifubaoxingming(str_name);
		
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mBean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO mResponsePayVO = JsonUtils.fromJson(respose,ResponseBaseVO.class);
					// This activity finishes right after opening WithdrawSuccessActivity, so going
					// back does not return to the submitted form.
					if (mResponsePayVO.isOk()) {
						IntentUtil.forwardIntent(WithdrawActivity.this, WithdrawSuccessActivity.class);
						finish();
					} else {
						ToastUtil.showCenterToast(WithdrawActivity.this,mResponsePayVO.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(WithdrawActivity.this, "网络异常");
				}
			}
		});
	}
}
