/*
 * Holds only a customer guid string behind a plain getter and setter.
 */
package com.business.bean;

public class CustomerBean {

	private String guid_customer;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	

}
