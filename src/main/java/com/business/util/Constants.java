/*
 * SUFFIX_ONE equals Constant.SHFFIX_FOUR and SHFFIX_TWO equals Constant.SHFFIX_FIVE.
 */
package com.business.util;

/**
 * 接口地址常量: DEFAULT_URL + SHFFIX_TWO / SUFFIX_ONE + "oper=..."
 */
public class Constants {

	public static final String DEFAULT_URL = "http://api.shop.example/";

	public static final String SUFFIX_ONE = "app.aspx?";

	public static final String SHFFIX_TWO = "Postc.aspx?";
}
