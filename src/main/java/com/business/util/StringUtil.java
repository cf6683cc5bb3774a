package com.business.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * True for null, "" and blank text.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Two decimals, rounded half up: "7" gives "7.00", "29.999998" gives "30.00". Empty gives "0.00".
	 */
	public static String save2Point(String number) {
		if (isEmpty(number)) {
			return "0.00";
		}
		return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Drops the decimal part: "12.00" gives "12", "2.7" gives "2".
	 */
	public static String cutPoint(String number) {
		if (isEmpty(number)) {
			return number;
		}
		int index = number.indexOf('.');
		return index < 0 ? number : number.substring(0, index);
	}

	/**
	 * Drops trailing zeros and a trailing dot: "12.50" gives "12.5", "12.00" gives "12".
	 */
	public static String subZeroAndDot(String number) {
		if (number != null && number.indexOf('.') > 0) {
			number = number.replaceAll("0+$", "");
			number = number.replaceAll("\\.$", "");
		}
		return number;
	}

	/**
	 * Same as subZeroAndDot: "24.0000" gives "24".
	 */
	public static String inflaterZeroNumer(String number) {
		return subZeroAndDot(number);
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
	 */
	public static String getMD5String(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
