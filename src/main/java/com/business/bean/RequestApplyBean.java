/*
 * Holds a price application for one product and one customer. It carries the unit name and
 * conversion, an expected price, a list of GoodPicBean pictures, and an id that tells a new
 * application from an existing one.
 */
package com.business.bean;

import java.util.List;

public class RequestApplyBean {
	
	private String guid_customer; //客户id
    private String guid_product;//商品id
	private String danweimingcheng;
	private String danweizheheliang;
	/**
	 * Because this is a string, "0" must be compared as text; for an existing application, that
	 * application's id goes here instead.
	 */
	private String guid_shenqingdijia;//0表示新申请，guid_shenqing表示老的
	private String qiwangjiage;
	/**
	 * The setter keeps the caller's list itself, and a null list is stored as is.
	 */
	private List<GoodPicBean>piclst;
	
	public String getGuid_customer() {
		return guid_customer;
	}
	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}
	public String getGuid_product() {
		return guid_product;
	}
	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}
	public String getDanweimingcheng() {
		return danweimingcheng;
	}
	public void setDanweimingcheng(String danweimingcheng) {
		this.danweimingcheng = danweimingcheng;
	}
	public String getDanweizheheliang() {
		return danweizheheliang;
	}
	public void setDanweizheheliang(String danweizheheliang) {
		this.danweizheheliang = danweizheheliang;
	}
	public String getQiwangjiage() {
		return qiwangjiage;
	}
	public void setQiwangjiage(String qiwangjiage) {
		this.qiwangjiage = qiwangjiage;
	}
	public List<GoodPicBean> getPiclst() {
		return piclst;
	}
	public void setPiclst(List<GoodPicBean> piclst) {
		this.piclst = piclst;
	}
	public String getGuid_shenqingdijia() {
		return guid_shenqingdijia;
	}
	public void setGuid_shenqingdijia(String guid_shenqingdijia) {
		this.guid_shenqingdijia = guid_shenqingdijia;
	}
	
	
	
}
