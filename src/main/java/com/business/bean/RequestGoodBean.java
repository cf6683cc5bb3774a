/*
 * Holds the filters of a goods search: customer id, keywords, fenlei, orderby, youhuo and paging.
 * Every field is a String left null until set, and the bean applies no defaults.
 */
package com.business.bean;

public class RequestGoodBean {

	private String guid_customer;
	private String keywords;
	private String fenlei;
	/**
	 * orderby and youhuo take whatever text the caller sets; no allowed values are enforced here.
	 */
	private String orderby;
	private String youhuo;
	/**
	 * Paging is text here, as in RequestBaseBean, not int as in RequestSearchPageBean.
	 */
	private String pageIndex;
	private String pageSize;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getFenlei() {
		return fenlei;
	}

	public void setFenlei(String fenlei) {
		this.fenlei = fenlei;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getYouhuo() {
		return youhuo;
	}

	public void setYouhuo(String youhuo) {
		this.youhuo = youhuo;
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
