/*
 * Adds a status string to the customer id and int paging it inherits from RequestSearchPageBean.
 */
package com.business.bean;

public class RequestSearchOrderBean extends RequestSearchPageBean {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
