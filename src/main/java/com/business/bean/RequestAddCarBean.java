/*
 * Holds the fields of an add-to-cart request: product and customer ids, quantity, converted
 * quantity, unit name, source and unit price. All are null-default strings with plain accessors.
 */
package com.business.bean;

public class RequestAddCarBean {

	private String guid_product;// 商品id
	private String guid_customer;// 店客户ID号
	/**
	 * Quantity and converted quantity are text, so "2" and "2.0" are different values unless they
	 * are parsed.
	 */
	private String shuliang;// 商品数量 点货数量
	private String zheheliang;// 商品折合数量
	private String danweimingcheng;// 单位名称
	/**
	 * The source is a free string; nothing here restricts it to "0" or an id, so the receiving
	 * side must interpret it.
	 */
	private String laiyuan;// 0表示地址其余表示来源ID号
//	 A、表示购物车
//	 B、表示清单
//	 C、表示报量
	
	private String danjia; //0 订单单价 非订单主表里面没有

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

//	 商品数量于点货数量
	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getZheheliang() {
		return zheheliang;
	}

	public void setZheheliang(String zheheliang) {
		this.zheheliang = zheheliang;
	}

	public String getDanweimingcheng() {
		return danweimingcheng;
	}

	public void setDanweimingcheng(String danweimingcheng) {
		this.danweimingcheng = danweimingcheng;
	}

	public String getLaiyuan() {
		return laiyuan;
	}

	public void setLaiyuan(String laiyuan) {
		this.laiyuan = laiyuan;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}
	
}
