/*
 * Holds a customer id and paging as ints. Unlike the String paging of the other beans, an unset
 * page index or size is 0, not null.
 */
package com.business.bean;

public class RequestSearchPageBean {

	private String guid_customer;
	private int pageIndex;
	private int pageSize;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
