package com.business.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 尺寸换算与屏幕信息
 */
public class DisplayUtil {

	/**
	 * dp to px, rounded: 2.0 dp at density 3 gives 6 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height of the navigation bar below the usable display; 0 when there is none.
	 */
	public static int getBottomBarHeight(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		DisplayMetrics realMetrics = new DisplayMetrics();
		display.getRealMetrics(realMetrics);
		return Math.max(0, realMetrics.heightPixels - metrics.heightPixels);
	}
}
