/*
 * Carries a single bill id string, null until set, and no other state.
 */
package com.business.bean;

public class JpushBillBean {

	private String guid_bills;

	public String getGuid_bills() {
		return guid_bills;
	}

	public void setGuid_bills(String guid_bills) {
		this.guid_bills = guid_bills;
	}
}
