// Stand-in for com.ta.utdid2.android.utils.StringUtils (a helper of Alibaba's utdid library):
// only the check the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
