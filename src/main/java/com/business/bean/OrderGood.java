/*
 * Describes one product line as shown to a buyer: id, price, quantity, converted quantity, unit,
 * name, image location and orderability. All fields are strings with null defaults and bare
 * accessors. Unlike Order and OrderItem, it is not Serializable.
 */
package com.business.bean;

public class OrderGood {

	private String guid_product;
	/**
	 * Price and quantity are text, so multiplying them requires parsing both first.
	 */
	private String price;//单价
	private String number;//数量
	private String zheheshuliang;//折合数量
	private String danwei;//单位名称
	private String product_name;//商品名称
	private String mulu;//图片路径
	private String file_name;//图片文件名
	/**
	 * Nothing in this class joins mulu and file_name, so setting either one leaves imageUrl
	 * unchanged; whoever fills the bean must set it to match.
	 */
	private String imageUrl;//图片路径 + 图片文件名
	private String jiben_danwei;//1基本单位
	/**
	 * This is a string code, so a caller testing orderability compares text; a null value matches
	 * neither code.
	 */
	private String product_status;//0可订货，1不可订货
	public String getGuid_product() {
		return guid_product;
	}
	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getZheheshuliang() {
		return zheheshuliang;
	}
	public void setZheheshuliang(String zheheshuliang) {
		this.zheheshuliang = zheheshuliang;
	}
	public String getDanwei() {
		return danwei;
	}
	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getMulu() {
		return mulu;
	}
	public void setMulu(String mulu) {
		this.mulu = mulu;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getJiben_danwei() {
		return jiben_danwei;
	}
	public void setJiben_danwei(String jiben_danwei) {
		this.jiben_danwei = jiben_danwei;
	}
	public String getProduct_status() {
		return product_status;
	}
	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}
	
	
	
	
}
