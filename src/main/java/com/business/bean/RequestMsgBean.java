/*
 * Holds the fields of a message request: user id, jid, j_key, month, app name and paging. All
 * seven are Strings stored as given.
 */
package com.business.bean;

public class RequestMsgBean {

	private String guid_user;
	private String jid;
	private String j_key;
	/**
	 * month is text; nothing here checks its format, so the caller decides its layout.
	 */
	private String month;
	private String appname;
	/**
	 * Paging values are text; page 3 at 10 per page goes out as "3" and "10".
	 */
	private String pageIndex;
	private String pageSize;

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getJ_key() {
		return j_key;
	}

	public void setJ_key(String j_key) {
		this.j_key = j_key;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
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
