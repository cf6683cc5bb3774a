/*
 * Carries a payment request: buyer id, phone, amount, list of slip ids, and a message code, all as
 * strings.
 */
package com.business.bean;

public class RequestPayBean {
	
	private String guid_user;//买家ID
	private String phone;//手机号码
	private String jine;//金额
	/**
	 * Several slips share one string joined by ","; this class neither joins nor splits them, so
	 * callers build a value such as "a,b" themselves.
	 */
	private String list_guid;//列表ID用“,”分开（多个付款单）
	private String msgCode;
	
	public String getMsgCode() {
		return msgCode;
	}
	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}
	public String getList_guid() {
		return list_guid;
	}
	public void setList_guid(String list_guid) {
		this.list_guid = list_guid;
	}
	public String getJine() {
		return jine;
	}
	public void setJine(String jine) {
		this.jine = jine;
	}
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
