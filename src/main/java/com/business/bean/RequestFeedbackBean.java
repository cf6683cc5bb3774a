/*
 * Gathers a feedback request: customer, user and service ids, the feedback text, a coordinate
 * pair, region parts and an app name. Each field is a String stored as given. The bean checks
 * nothing, so empty text or missing ids reach the request unchanged.
 */
package com.business.bean;

public class RequestFeedbackBean {

	private String guid_customer;
	private String guid_user;
	private String guid_service;
	private String fankuineirong;
	/**
	 * baidux and baiduy are text with separate setters, so either one may stay null while the
	 * other is filled.
	 */
	private String baidux;
	private String baiduy;
	private String shengfen;
	/**
	 * This bean names the city field chengshi, while RequestAddAddressBean uses city; keep each
	 * spelling when copying values between them.
	 */
	private String chengshi;
	private String quyu;
	private String appname;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public String getGuid_service() {
		return guid_service;
	}

	public void setGuid_service(String guid_service) {
		this.guid_service = guid_service;
	}

	public String getFankuineirong() {
		return fankuineirong;
	}

	public void setFankuineirong(String fankuineirong) {
		this.fankuineirong = fankuineirong;
	}

	public String getBaidux() {
		return baidux;
	}

	public void setBaidux(String baidux) {
		this.baidux = baidux;
	}

	public String getBaiduy() {
		return baiduy;
	}

	public void setBaiduy(String baiduy) {
		this.baiduy = baiduy;
	}

	public String getShengfen() {
		return shengfen;
	}

	public void setShengfen(String shengfen) {
		this.shengfen = shengfen;
	}

	public String getChengshi() {
		return chengshi;
	}

	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}
}
