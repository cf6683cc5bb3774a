package com.business.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean validatePhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
