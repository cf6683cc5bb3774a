/*
 * Holds a product id and paging for a request. pageIndex and pageSize are Strings, unlike the int
 * fields of RequestSearchPageBean, so callers turn numbers into text, e.g. 1 into "1".
 */
package com.business.bean;

public class PageSearchBean {

	private String guid_product;
	private String pageIndex;
	private String pageSize;

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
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
