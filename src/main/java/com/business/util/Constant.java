/*
 * BASE_URL matches Constants.DEFAULT_URL; SHFFIX_FOUR and SHFFIX_SIX hold the same page name, each
 * ending in "?".
 */
package com.business.util;

/**
 * 接口地址常量: BASE_URL + SHFFIX_x + "oper=..."
 */
public class Constant {

	public static final String BASE_URL = "http://api.shop.example/";

	public static final String SHFFIX_FOUR = "app.aspx?";

	public static final String SHFFIX_FIVE = "Postc.aspx?";

	public static final String SHFFIX_SIX = "app.aspx?";

	public static final String SHFFIX_SEVEN = "post.aspx?";
}
