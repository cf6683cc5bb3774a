package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.business.bean.Order;
import com.business.bean.RequestUserBean;
import com.business.bean.ResponseBaoPinBean;
import com.business.bean.ResponseUserBean;
import com.business.ui.dialog.PaySelectDialog;
import com.business.util.Constants;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.io.Serializable;

/*
 * @用途：确认付款页面. Shows what is paid and its amount, then pays it by balance (through the pay
 * password screen) or by Alipay, chosen in PaySelectDialog. Started with:
 * - "bean" an Order (订单确认: the chosen cart rows, paid by their cart ids),
 * - "bean" a ResponseBaoPinBean and "startPrice" (拼货: paid by its psh guid),
 * - "price" and "id" (an unpaid order's guid_lc) or "price" and "guid" (a payment slip id).
 * A payment made returns result code 200, on which every caller closes.
 */
public class PayConfirmActivity extends BaseActivity {

	private TopBarLayout topBarLayout;

	private TextView tv_title, tv_price, tv_yue;

	private Button btn_pay;

	/**
	 * What is paid (shown), its amount and the comma-separated ids sent as list_guid.
	 */
	protected String mTitle, mPrice, mGuid;

	private String mYue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_confirm);
		initParams();
		initView();
		OnGetUserYue();
	}

	protected void initParams() {
		Intent intent = getIntent();
		Serializable bean = intent.getSerializableExtra("bean");
		if (bean instanceof Order) {
			Order order = (Order) bean;
			int size = order.getBill_List() == null ? 0 : order.getBill_List().size();
			mTitle = order.getDanJuLeiXing() + " 共" + size + "件商品";
			mPrice = StringUtil.save2Point(order.getDingDanJinE());
			// The cart ids come quoted ('a','b'); they are sent plain, "a,b".
			mGuid = order.getGuid_gouwuche().replace("'", "");
		} else if (bean instanceof ResponseBaoPinBean) {
			ResponseBaoPinBean pinBean = (ResponseBaoPinBean) bean;
			mTitle = pinBean.getBrand() + "-" + pinBean.getProductName();
			mPrice = intent.getStringExtra("startPrice");
			mGuid = pinBean.getPshGuid();
		} else {
			mTitle = "订单支付";
			mPrice = intent.getStringExtra("price");
			mGuid = intent.hasExtra("id") ? intent.getStringExtra("id") : intent.getStringExtra("guid");
		}
		if (mPrice == null) {
			mPrice = "";
		}
	}

	private void initView() {
		topBarLayout = $(R.id.pay_confirm_topbar);
		tv_title = $(R.id.pay_confirm_title);
		tv_price = $(R.id.pay_confirm_price);
		tv_yue = $(R.id.pay_confirm_yue);
		btn_pay = $(R.id.pay_confirm_btn);

		tv_title.setTypeface(mTypeface);
		tv_price.setTypeface(mTypeface);
		tv_yue.setTypeface(mTypeface);
		btn_pay.setTypeface(mTypeface);

		tv_title.setText(mTitle);
		tv_price.setText(mPrice);
		topBarLayout.setTopbarTitle("确认付款");
		topBarLayout.setTextViewStyle(mTypeface);
		topBarLayout.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayDialog();
			}
		});
	}

	//获取用户余额
	public void OnGetUserYue() {
		String url = Constants.DEFAULT_URL + Constants.SHFFIX_TWO + "oper=getAccountInfro";
		RequestUserBean request = new RequestUserBean();
		request.setType("1");
		request.setGuid_user(mAppContext.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(request), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				try {
					ResponseBaseVO response = JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if (response.isOk()) {
						ResponseUserBean user = JsonUtils.fromJson(response.getObj(), ResponseUserBean.class);
						mYue = user.getKeyong();
						tv_yue.setText("可用余额:" + mYue);
					} else {
						ToastUtil.showCenterToast(PayConfirmActivity.this, response.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(PayConfirmActivity.this, "网络异常");
				}
			}
		});
	}

	/**
	 * PaySelectDialog reports 0 cancel, 1 balance, 2 Alipay, and leaves closing to its listener.
	 */
	public void showPayDialog() {
		final PaySelectDialog dialog = new PaySelectDialog(this, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setListener(new PaySelectDialog.OnConfirmListener() {
			@Override
			public void onConfirm(int position) {
				dialog.dismiss();
				if (position == 1) {
					onPayByYue();
				} else if (position == 2) {
					onPayByAlipay();
				}
			}
		});
		dialog.show();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * 余额支付: the pay password screen pays with the SMS code and answers 200 when paid.
	 */
	private void onPayByYue() {
		Intent intent = new Intent(this, PayPasswordInputActivity.class);
		intent.putExtra("price", mPrice);
		intent.putExtra("yue", mYue);
		intent.putExtra("guid", mGuid);
		startActivityForResult(intent, 1);
	}

	/**
	 * 支付宝支付: resultStatus 9000 is paid; any other status leaves the payment open.
	 */
	private void onPayByAlipay() {
		String orderInfo = "out_trade_no=" + mGuid + "&subject=" + mTitle + "&total_fee=" + mPrice;
		String result = new PayTask(this).pay(orderInfo, true);
		Log.i("TAG", result);
		if ("9000".equals(getResultStatus(result))) {
			onPaid();
		} else {
			ToastUtil.showCenterToast(this, "支付宝支付未完成");
		}
	}

	private String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = result.indexOf("}", start);
		return end < 0 ? "" : result.substring(start, end);
	}

	private void onPaid() {
		Intent i = new Intent(this, PaySuccessActivity.class);
		i.putExtra("price", mPrice);
		startActivity(i);
		setResult(200);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PayPasswordInputActivity has already shown PaySuccessActivity; the caller gets 200 too.
		if (resultCode == 200) {
			setResult(200);
			finish();
		}
	}
}
