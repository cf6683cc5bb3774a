/*
 * Stand-in for the Alipay client (a billing service, not rebuilt here). It lets the app's payment
 * code run and always answers unpaid: pay(...) returns a result string whose resultStatus is 6001
 * (not paid); 9000 would mean paid. Nothing is sent anywhere.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * @param orderInfo what is to be paid, as the app describes it
	 * @param showLoading ignored
	 * @return "resultStatus={6001};memo={...};result={}"
	 */
	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={6001};memo={未支付};result={}";
	}
}
