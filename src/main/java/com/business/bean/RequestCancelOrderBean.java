/*
 * Holds a cancel or close request: bill id, customer, amount, reason, user, and storage-position
 * id. Each is a null-default string with accessors.
 */
package com.business.bean;

public class RequestCancelOrderBean {
	
	/**
	 * The same field takes either an order id or a payment-slip id, so the bean itself does not
	 * say which kind it carries.
	 */
	private String guid_bills;//我的订单id  （订单ID，付款单id）
	private String guid_customer;
	private String jine ;
	private String guanbiyuanyin;//关闭原因
	private String guid_user;
	private String guid_lc; //铺仓位ID
	
	public String getGuid_bills() {
		return guid_bills;
	}
	public void setGuid_bills(String guid_bills) {
		this.guid_bills = guid_bills;
	}
	public String getGuanbiyuanyin() {
		return guanbiyuanyin;
	}
	public void setGuanbiyuanyin(String guanbiyuanyin) {
		this.guanbiyuanyin = guanbiyuanyin;
	}
	public String getGuid_lc() {
		return guid_lc;
	}
	public void setGuid_lc(String guid_lc) {
		this.guid_lc = guid_lc;
	}
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getGuid_customer() {
		return guid_customer;
	}
	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}
	public String getJine() {
		return jine;
	}
	public void setJine(String jine) {
		this.jine = jine;
	}
	
	
	
}
