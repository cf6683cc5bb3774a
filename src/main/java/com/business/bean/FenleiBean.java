/*
 * Pairs a fenlei name with its guid, both plain strings passed through unchanged and null until
 * set.
 */
package com.business.bean;

public class FenleiBean {

	private String fenlei_name;
	private String guid_fenlei;

	public String getFenlei_name() {
		return fenlei_name;
	}

	public void setFenlei_name(String fenlei_name) {
		this.fenlei_name = fenlei_name;
	}

	public String getGuid_fenlei() {
		return guid_fenlei;
	}

	public void setGuid_fenlei(String guid_fenlei) {
		this.guid_fenlei = guid_fenlei;
	}

}
