/*
 * Holds a user id, a status and paging for a listing request, all as Strings that stay null until
 * set.
 */
package com.business.bean;

public class RequestPinTuanOrderBean {

	private String guid_user;
	private String status;
	/**
	 * The paging fields here are named indexpage and pagesize, not pageIndex and pageSize as in
	 * the other request beans; keep that spelling.
	 */
	private String indexpage;
	private String pagesize;

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIndexpage() {
		return indexpage;
	}

	public void setIndexpage(String indexpage) {
		this.indexpage = indexpage;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
}
