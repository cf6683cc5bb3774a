/*
 * Request values: the String guid_user and the doubles baidux and baiduy, each kept by a plain
 * setter with no checks.
 */
package com.business.vo;

public class RequestGoodVO {

	private String guid_user;
	/**
	 * Unset, baidux and baiduy read as 0.0 rather than null.
	 */
	private double baidux;
	private double baiduy;

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public double getBaidux() {
		return baidux;
	}

	public void setBaidux(double baidux) {
		this.baidux = baidux;
	}

	public double getBaiduy() {
		return baiduy;
	}

	public void setBaiduy(double baiduy) {
		this.baiduy = baiduy;
	}
}
