/*
 * Carries one delivery-record id for a detail request.
 */
package com.business.bean;

public class RequestPshDetailBean {
	
	private String guid_psh;

	public String getGuid_psh() {
		return guid_psh;
	}

	public void setGuid_psh(String guid_psh) {
		this.guid_psh = guid_psh;
	}
	
}
