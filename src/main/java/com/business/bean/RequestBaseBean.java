/*
 * Holds fields shared by several requests: customer, service and qiantiao ids plus paging. All
 * five are Strings with no defaults, so an unset field stays null.
 */
package com.business.bean;

public class RequestBaseBean {

	private String guid_customer;
	private String guid_service;
	private String guid_qiantiao;
	/**
	 * Paging values are text; page 2 at 20 per page goes out as "2" and "20".
	 */
	private String pageIndex;
	private String pageSize;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getGuid_service() {
		return guid_service;
	}

	public void setGuid_service(String guid_service) {
		this.guid_service = guid_service;
	}

	public String getGuid_qiantiao() {
		return guid_qiantiao;
	}

	public void setGuid_qiantiao(String guid_qiantiao) {
		this.guid_qiantiao = guid_qiantiao;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
