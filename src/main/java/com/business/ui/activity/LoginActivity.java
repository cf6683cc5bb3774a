/*
 * Logs a user in with a phone number and an SMS code. When mAppContext already reports a login,
 * onCreate forwards straight to HomeActivity. Otherwise it builds the form and keeps the login
 * button disabled until text-change checks pass on both fields. Tapping the code link validates
 * the phone and requests a code, and success starts a 60-second countdown that blocks repeat
 * requests. Tapping login rechecks both fields and the agreement radio button, then posts the
 * phone, the code and the push registration id; on success it stores the user fields in
 * mAppContext and opens HomeActivity. validatePhone and validateCode also cache the field text
 * that both requests send.
 */
package com.business.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.business.bean.RequestLoginBean;
import com.business.util.Constant;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.util.ValidateUtil;
import com.business.view.DeleteableEdittext;
import com.business.vo.LoginResVO;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public final static String TAG = "LoginActivity";
	private TextView tv_validateCode;
	private DeleteableEdittext et_phone;
	private DeleteableEdittext et_code;
	private TextView tv_title;
	private Button btn_login;
	private RadioButton radioButton;
	/**
	 * Cached field text, refreshed only by validatePhone and validateCode; the requests send these
	 * values, not the live field contents.
	 */
	private String mPhoneStr, mCodeStr;

	private LinearLayout layout_radiobutton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On this path setContentView and initView never run, so the view fields stay null until
		// the activity finishes.
		if (mAppContext.getLoginState() == true) {
			IntentUtil.forwardIntent(LoginActivity.this, HomeActivity.class);
			finish();
		} else {
			setContentView(R.layout.activity_login1);
			initView();
			init();
		}
	}

	private void initView() {
		tv_validateCode = (TextView) findViewById(R.id.validateCode_tv);
		et_phone = (DeleteableEdittext) findViewById(R.id.phone_edittext);
		et_code = (DeleteableEdittext) findViewById(R.id.code_edittext);
		tv_title = (TextView) findViewById(R.id.login_title);
		layout_radiobutton = (LinearLayout) findViewById(R.id.login_radiobutton_layout);
		radioButton = (RadioButton) findViewById(R.id.login_radiobutton);
	}

	private void init() {
		tv_validateCode.setTypeface(mTypeface);
		btn_login = (Button) findViewById(R.id.login_btn);
		// The button starts non-clickable with the disabled drawable, and only the two text
		// listeners switch it on.
		btn_login.setClickable(false);
		btn_login.setBackgroundResource(R.drawable.login_btn_dis_shape);
		// Stores a default city name when none has been saved yet.
		if (StringUtil.isEmpty(mAppContext.getAddresName())) {
			mAppContext.setAddressName("无锡市");
		}
		
		et_phone.setHint("请输入手机号");
		et_code.setHint("请输入验证码");
		et_phone.setTextSize(17);
		et_code.setTextSize(17);
		tv_validateCode.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		// validateCode runs first, so validatePhone, and with it the mPhoneStr refresh, runs only
		// when the code field is non-empty, because && short-circuits.
		et_phone.setChangeListener(new DeleteableEdittext.DTextChangeListener() {
			public void onTextChanged(CharSequence s) {
				boolean codeCorrect = validateCode();
				if (codeCorrect && validatePhone()) {
					btn_login.setBackgroundResource(R.drawable.button_selector);
					btn_login.setClickable(true);
				} else {
					btn_login.setBackgroundResource(R.drawable.login_btn_dis_shape);
					btn_login.setClickable(false);
				}
			}
		});
		et_code.setChangeListener(new DeleteableEdittext.DTextChangeListener() {
			public void onTextChanged(CharSequence s) {
				boolean codeCorrect = validateCode();
				if (codeCorrect && validatePhone()) {
					btn_login.setBackgroundResource(R.drawable.button_selector);
					btn_login.setClickable(true);
				} else {
					btn_login.setBackgroundResource(R.drawable.login_btn_dis_shape);
					btn_login.setClickable(false);
				}
			}
		});
		// Tapping anywhere in the row toggles the agreement radio button.
		layout_radiobutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (radioButton.isChecked())
					radioButton.setChecked(false);
				else
					radioButton.setChecked(true);
			}
		});
	}

	// 检测电话号码是否符合规则
	public boolean validatePhone() {
		// Non-empty text is cached even when it fails the format check, while an empty field
		// resets the cache to "".
		boolean phoneSuccess = false;
		Editable phoneInput = et_phone.getPhoneInput();

		if (phoneInput.length() > 0) {
			mPhoneStr = phoneInput.toString();
			if (ValidateUtil.validatePhone(mPhoneStr)) {
				phoneSuccess = true;
			}
		} else {
			mPhoneStr = "";
		}
		return phoneSuccess;
	}

	// 检测校验码是否为空

	public boolean validateCode() {
		boolean codeSuccess = false;
		// Any non-empty text counts as a valid code; there is no length or digit check.
		Editable editText = et_code.getEditText().getEditableText();
		if (editText.length() > 0) {
			mCodeStr = editText.toString();
			codeSuccess = true;
		} else {
			mCodeStr = "";
		}
		return codeSuccess;
	}

	/**
	 * 获取验证码
	 */
	private void onGetCode() {
		// The dialog is closed in both callbacks before the result is examined.
		PromptUtils.showCenterProgressDialog(LoginActivity.this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getsmcodeduoduogou";
		RequestLoginBean bean = new RequestLoginBean();
		bean.setPhonenumber(mPhoneStr);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("TAG", e.getMessage(), e);
						PromptUtils.closeCustomDialog();
						ToastUtil.showCenterToast(LoginActivity.this, "网络异常");
					}

					@Override
					public void onResponse(String response) {
						PromptUtils.closeCustomDialog();
						try {
							ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
							// On success the focus moves to the code field and the resend
							// countdown starts.
							if (responseVO.getOk()) {// 验证码获取成功
								Toast.makeText(LoginActivity.this, "验证码获取成功，请稍等", Toast.LENGTH_SHORT).show();
								et_code.requestFocus();
								startTimer();
							} else {
								Toast.makeText(LoginActivity.this,
										responseVO.getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(LoginActivity.this, "网络异常");
						}
					}
				});
	}

	/**
	 * 登录接口
	 */
	public void onConfirm() {
		// The JPush registration id is sent as jid together with the phone and the code.
		String registerId = JPushInterface.getRegistrationID(this);
		PromptUtils.showCenterProgressDialog(LoginActivity.this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=customerlogin";
		RequestLoginBean bean = new RequestLoginBean();
		bean.setPhonenumber(mPhoneStr);
		bean.setCheckcode(mCodeStr);
		bean.setJid(registerId);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
						ToastUtil.showCenterToast(LoginActivity.this, "网络异常");
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", "login----" + response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
							// The obj payload is parsed again as LoginResVO, and the login state
							// is stored before navigating, so a later onCreate skips this form.
							if (vo.isOk()) {
								LoginResVO resposeVo = JsonUtils.fromJson(vo.getObj(), LoginResVO.class);
								mAppContext.setLoginState(true);
								mAppContext.setUserId(resposeVo.getGuid_user());
								mAppContext.setUserName(resposeVo.getNickname());
								mAppContext.setShopName(resposeVo.getDianming());
								mAppContext.setPhone(resposeVo.getPhonenumber());
								IntentUtil.forwardIntent(LoginActivity.this,
										HomeActivity.class);
								finish();
							} else {
								ToastUtil.showCenterToast(LoginActivity.this, vo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(LoginActivity.this, "网络异常");
						}
					}
				});
	}

	private void startTimer() {
		// Runs for 60000 ms with 1000 ms ticks; integer division turns a tick at 59500 ms into the
		// label "59后重新获取".
		CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tv_validateCode.setText(millisUntilFinished / 1000 + "后重新获取");
				tv_validateCode.setTextColor(Color.GRAY);
				// Keeping the link non-clickable during the countdown means onClick never receives
				// it, which blocks a second code request until onFinish.
				tv_validateCode.setClickable(false);
			}

			@Override
			public void onFinish() {
				// Restores the original label, the orange colour and clickability.
				tv_validateCode.setText("获取验证码");
				tv_validateCode.setTextColor(ContextCompat.getColor(LoginActivity.this,R.color.orange));
				tv_validateCode.setClickable(true);
			}
		};
		timer.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.validateCode_tv:
			// Only the phone is checked before a code is requested; this call also refreshes
			// mPhoneStr, which onGetCode sends.
			boolean success = validatePhone();
			if (!success) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			onGetCode();
			break;
		case R.id.login_btn:
			// The checks run in order (phone, then code, then agreement), and the first failure
			// shows a toast and stops; rechecking here also refreshes both caches just before
			// onConfirm reads them.
			boolean phoneSuccess = validatePhone();
			if (!phoneSuccess) {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			boolean codeSuccess = validateCode();
			if (!codeSuccess) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (radioButton.isChecked()) {
				onConfirm();
			} else {
				Toast.makeText(LoginActivity.this, "请同意注册条款", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
