package com.business.view;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 兼容调用 Android 4.1 (API 16) 的 api
 *
 */
@TargetApi(16)
public class SDK16 {

	/**
	 * View.postOnAnimation exists only from API 16, so callers must check the SDK level first.
	 */
	public static void postOnAnimation(View v, Runnable action) {
		v.postOnAnimation(action);
	}
}
