/*
 * Holds a favourite request for a customer, with one product id for adding and a separate string
 * for removal.
 */
package com.business.bean;

public class RequestCollectionBean {
	
	private String guid_customer;
	private String guid_product;//商品id  点收藏
	/**
	 * This is a single String, not a list, so the caller must pack every id to remove into one
	 * text.
	 */
	private String guid_productlst;//商品id  点取消收藏
	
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
	public String getGuid_productlst() {
		return guid_productlst;
	}
	public void setGuid_productlst(String guid_productlst) {
		this.guid_productlst = guid_productlst;
	}
	
	
	
	
}
