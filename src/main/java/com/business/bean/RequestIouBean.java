/*
 * Holds a customer id, status, zhuangtai and paging text for a listing request; every field is a
 * String and stays null until set.
 */
package com.business.bean;

public class RequestIouBean {

	private String guid_customer;
	/**
	 * status and zhuangtai are separate fields; setting one leaves the other unchanged, so callers
	 * fill whichever the request needs.
	 */
	private String status;
	private String zhuangtai;
	private String pageIndex;
	private String pageSize;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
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
