/*
 * Carries a payment request's user id, amount and list id as three nullable strings;
 * RequestPayBean has the same three fields plus a phone and a message code.
 */
package com.business.bean;

public class PayRequestVO {

	private String guid_user;
	private String jine;
	private String list_guid;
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
	
	
}
