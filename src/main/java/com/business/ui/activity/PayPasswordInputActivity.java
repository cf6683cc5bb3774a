/*
 * Collects a phone number and an SMS code to confirm a payment whose amount, balance and list id
 * arrive as intent extras. Tapping the code label checks the phone and posts a send-code request,
 * and a successful send starts a 60-second countdown that disables the label. The pay button
 * checks the phone and then the code, and posts the payment with the stored user id. A successful
 * payment opens PaySuccessActivity and finishes with result code 200. When no balance extra is
 * given, the balance is fetched from the server instead.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.business.bean.RequestGetCodeBean;
import com.business.bean.RequestPayBean;
import com.business.bean.RequestUserBean;
import com.business.bean.ResponseUserBean;
import com.business.ui.dialog.ConfirmDialog;
import com.business.util.Constants;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.util.ValidateUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

/*
 * @用途：输入手机号正码页面
 * 
 */
public class PayPasswordInputActivity extends BaseActivity {
	private TopBarLayout topBarLayout;

	private TextView tv_price, tv_getCode, tv_notify, tv_yue;
	
	private EditText et_phone, et_code;
	
	private Button btn_pay;
	
	/**
	 * Set once in onCreate from the price, yue and guid extras; mPrice is both shown and sent as
	 * the amount, and mGuid is sent as the list id with the payment.
	 */
	private String mPrice, mYue, mGuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password_input);
		// The extras must be read before initView, which uses mPrice and mYue to fill the labels
		// and to decide whether to fetch the balance.
		mPrice = getIntent().getStringExtra("price");
		mYue = getIntent().getStringExtra("yue");
		mGuid = getIntent().getStringExtra("guid");
		
		initView();
		
		// This prefill runs after initView because et_phone is only bound there; an empty stored
		// phone leaves the field for the user to type.
		if (!StringUtil.isEmpty(mAppContext.getPhone())) {
			et_phone.setText(mAppContext.getPhone());
		}
	}

	private void initView() {
		topBarLayout = $(R.id.api_topbar);
		tv_price = $(R.id.api_price);
		tv_yue = $(R.id.api_yue);
		et_phone = $(R.id.api_edittext);
		tv_getCode = $(R.id.api_getcode);
		tv_notify = $(R.id.api_notify);
		btn_pay = $(R.id.api_pay_btn);
		et_code = $(R.id.api_code_edittext);

		tv_price.setText(mPrice);
		tv_yue.setTypeface(mTypeface);
		et_phone.setTypeface(mTypeface);
		tv_getCode.setTypeface(mTypeface);
		tv_notify.setTypeface(mTypeface);
		btn_pay.setTypeface(mTypeface);
		et_code.setTypeface(mTypeface);
		
		if (StringUtil.isEmpty(mYue)) {
			OnGetUserYue();
		} else {
			tv_yue.setText("可用余额:" + mYue);
		}
		btn_pay.setText("确认支付" + mPrice + "元");
		
		topBarLayout.setTopbarTitle("支付确认");
		topBarLayout.setTextViewStyle(mTypeface);

		tv_getCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validatePhone()) {
					onGetCode();
				}
			}
		});
		topBarLayout.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogWindow();
			}
		});
		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The && short-circuits, so the code is checked only once the phone passes, and
				// the user sees at most one toast.
				if (validatePhone() && validateCode()) {
					onPay();
				}
			}
		});
	}
	
    /**
     * Returns true only for a non-empty number that ValidateUtil accepts; otherwise it shows a
     * toast for the failure (empty or malformed) and returns false.
     */
    public boolean validatePhone() {
        boolean b = false;
        Editable phone = et_phone.getText();
        if (phone.length() > 0) {
            String phoneStr = phone.toString();
            if (ValidateUtil.validatePhone(phoneStr)) {
                b = true;
            } else {
                ToastUtil.showCenterToast(PayPasswordInputActivity.this, "请输入标准的电话号码");
            }
        } else {
            ToastUtil.showCenterToast(PayPasswordInputActivity.this, "请输入电话号码");
        }
        return b;
    }
    
    /**
     * Checks only that some code was typed; whether the code is correct is left to the server's
     * answer in onPay.
     */
    public boolean validateCode() {
        boolean b = false;
        Editable code = et_code.getText();
        if (code.length() > 0) {
            b = true;
        } else {
            ToastUtil.showCenterToast(PayPasswordInputActivity.this, "请输入验证码");
        }
        return b;
    }
    
    
	//获取验证码
	private void onGetCode() {
		// The progress dialog is closed in both onError and onResponse, so each outcome of the
		// request dismisses it.
		PromptUtils.showCenterProgressDialog(this);
		String url = "http://api.shop.example/Postc.aspx?oper=sentMsg";
		RequestGetCodeBean request = new RequestGetCodeBean();
		request.setPhone(et_phone.getText().toString());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(request), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				Log.e("TAG", e.getMessage(), e);
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(PayPasswordInputActivity.this, "网络异常");
			}
			
			@Override
			public void onResponse(String respose) {
				PromptUtils.closeCustomDialog();
				Log.i("TAG", respose);
				ResponseVO response = JsonUtils.fromJson(respose, ResponseVO.class);
				try {
					// A successful send starts the countdown, which blocks repeat requests for 60
					// seconds; a server rejection shows the server's message and leaves the label
					// clickable.
					if (response.getOk()) {
						ToastUtil.showCenterToast(PayPasswordInputActivity.this, "短信已经发送你手机，请注意查收");
						startTimer();
					} else {
						ToastUtil.showCenterToast(PayPasswordInputActivity.this, response.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(PayPasswordInputActivity.this, "网络异常");
				}
			}
		});
	}

	//支付
	private void onPay() {
		PromptUtils.showCenterProgressDialog(this);
		String url = "https://api.shop.example/Postc.aspx?oper=renGoukuan";
		RequestPayBean request = new RequestPayBean();
		request.setPhone(et_phone.getText().toString());
		request.setMsgCode(et_code.getText().toString());
		// The payment request combines the typed phone and code with the stored user id, the
		// displayed amount and the list id from the extras.
		request.setGuid_user(mAppContext.getUserId_2());
		request.setJine(mPrice);
		request.setList_guid(mGuid);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(request), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				Log.e("TAG", e.getMessage(), e);
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(PayPasswordInputActivity.this, "网络异常");
			}
			
			@Override
			public void onResponse(String respose) {
				PromptUtils.closeCustomDialog();
				Log.i("TAG", respose);
				ResponseVO response = JsonUtils.fromJson(respose, ResponseVO.class);
				try {
					if (response.getOk()) {
						// On success the flag is set on the shared app context and the success
						// screen gets the amount; result code 200 is set before finish so the
						// caller receives it.
						mAppContext.setPshChanged(true);
						ToastUtil.showCenterToast(PayPasswordInputActivity.this, "支付成功");
						Intent i = new Intent(PayPasswordInputActivity.this, PaySuccessActivity.class);
						i.putExtra("price", mPrice);
						startActivity(i);
						setResult(200);
						finish();
					} else {
						ToastUtil.showCenterToast(PayPasswordInputActivity.this, response.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(PayPasswordInputActivity.this, "网络异常");
				}
			}
		});
	}

	//获取用户余额
	public void OnGetUserYue() {
		PromptUtils.showCenterProgressDialog(this);
		String url = Constants.DEFAULT_URL + Constants.SHFFIX_TWO + "oper=getAccountInfro";
		RequestUserBean request = new RequestUserBean();
		request.setType("1");
		request.setGuid_user(mAppContext.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(request), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// A failed balance request only closes the dialog, with no toast, so the balance
				// label stays empty.
				PromptUtils.closeCustomDialog();
			}
			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO response = JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if (response.isOk()) {
						// The balance needs a second parse: the obj field of the base response
						// holds the user JSON, and its keyong value is shown.
						ResponseUserBean user = JsonUtils.fromJson(response.getObj(), ResponseUserBean.class);
						tv_yue.setText("可用余额:" + user.getKeyong());
					} else {
						ToastUtil.showCenterToast(PayPasswordInputActivity.this, response.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(PayPasswordInputActivity.this, "网络异常");
				}
			}
		});
	};
	
	//发送验证码计时
	private void startTimer() {
		// Counts down 60000 ms with a tick every 1000 ms, and integer division shows whole
		// seconds, e.g. 45500 ms remaining displays 45. Each tick keeps the label grey and
		// unclickable, and onFinish restores its text, colours and clickability.
		CountDownTimer timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tv_getCode.setText(millisUntilFinished / 1000 + "后重新获取");
				tv_getCode.setTextColor(Color.BLACK);
				tv_getCode.setBackgroundColor(Color.GRAY);
				tv_getCode.setClickable(false);
			}
			@Override
			public void onFinish() {
				tv_getCode.setText("获取验证码");
				tv_getCode.setTextColor(Color.WHITE);
				tv_getCode.setBackgroundColor(ContextCompat.getColor(PayPasswordInputActivity.this, R.color.orange));
				tv_getCode.setClickable(true);
			}
		};
		timer.start();
	}
	
	public void showDialogWindow() {
		// Asks before leaving through the top bar's back button; only onConfirm finishes the
		// activity, while touching outside dismisses the dialog and keeps the user on this screen.
		ConfirmDialog dialog = new ConfirmDialog(this, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		
		dialog.setListener(new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				finish();
			}
		});
		dialog.show();
		
		WindowManager m = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
		
        // The width is changed after show() and written back with setAttributes, replacing the
        // MATCH_PARENT from setLayout; if 140 dp maps to 420 px, a 1080 px wide screen gives 660
        // px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth() - DisplayUtil.dip2px(this, 140); //宽度
        
        dialog.setTitleText("确定取消支付吗?");

        dialog.getWindow().setAttributes(lp);
	}

}
