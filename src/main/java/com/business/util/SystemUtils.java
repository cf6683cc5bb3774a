/*
 * Both checks scan ActivityManager's list of running processes for one whose name equals the given
 * name; the foreground check uses the package name, which is the main process name unless the app
 * sets another.
 */
package com.business.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程状态
 */
public class SystemUtils {

	/**
	 * True when this app's process is in the foreground.
	 */
	public static boolean isAppForground(Context context) {
		ActivityManager.RunningAppProcessInfo info = findProcess(context, context.getPackageName());
		return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	/**
	 * True when a process of packageName is running.
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		return findProcess(context, packageName) != null;
	}

	private static ActivityManager.RunningAppProcessInfo findProcess(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing ActivityManager or a null list is treated as no process found, so both checks
		// return false.
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Exact match only, so a process named with a suffix such as ":remote" does not
				// count.
				if (processName.equals(info.processName)) {
					return info;
				}
			}
		}
		return null;
	}
}
