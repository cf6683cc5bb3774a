/*
 * Wraps one company id string, null until setGuid_company is called.
 */
package com.business.bean;

public class CompanyBean {

	private String guid_company;

	public String getGuid_company() {
		return guid_company;
	}

	public void setGuid_company(String guid_company) {
		this.guid_company = guid_company;
	}
}
