/*
 * Wraps the single phone string of a code request, with no format check.
 */
package com.business.bean;

public class RequestGetCodeBean {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
