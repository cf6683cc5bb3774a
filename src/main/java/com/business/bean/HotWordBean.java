/*
 * Holds one search keyword as text; it is null until set.
 */
package com.business.bean;

public class HotWordBean {

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
