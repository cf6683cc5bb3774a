package com.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class ApkUtil {

	/**
	 * The app's versionName from the manifest, e.g. "1.0"; "" if it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
