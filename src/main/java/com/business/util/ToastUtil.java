package com.business.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

	/**
	 * Shows msg in a short toast centred on the screen.
	 */
	public static void showCenterToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
