/*
 * Holds a paged search request: a keyword, two paging values, a user id and a city name.
 */
package com.business.bean;

public class RequestSearchBean {
	private String keyword;
	/**
	 * The paging values are strings and are not checked here, so callers must supply numeric text
	 * such as "1", since a null or blank value passes through unchanged.
	 */
	private String page_index;
	private String page_number;
	private String guid_user;//currentUserGuid
	private String city_name;
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getPage_index() {
		return page_index;
	}
	public void setPage_index(String page_index) {
		this.page_index = page_index;
	}
	public String getPage_number() {
		return page_number;
	}
	public void setPage_number(String page_number) {
		this.page_number = page_number;
	}
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
}
