/*
 * Collects the fields of an add-address request: customer id, receiver, phone, three region parts,
 * two address texts and a coordinate pair. Each value is a String set by the caller and returned
 * unchanged. Required-field and format checks must therefore happen before the request is sent.
 */
package com.business.bean;

public class RequestAddAddressBean {

	private String guid_customer;
	private String shouhuoren;
	private String lianxidianhua;
	/**
	 * The region is split across shengfen, city and quyu, each with its own setter, so any of them
	 * can stay null while the others are filled.
	 */
	private String shengfen;
	private String city;
	private String quyu;
	private String daleidizhi;
	private String xiangxidizhi;
	/**
	 * baidux and baiduy are text; a double coordinate is written with String.valueOf, e.g. 116.4
	 * becomes "116.4". Separate setters mean nothing here stops one being set without the other.
	 */
	private String baidux;
	private String baiduy;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public void setShouhuoren(String shouhuoren) {
		this.shouhuoren = shouhuoren;
	}

	public String getLianxidianhua() {
		return lianxidianhua;
	}

	public void setLianxidianhua(String lianxidianhua) {
		this.lianxidianhua = lianxidianhua;
	}

	public String getShengfen() {
		return shengfen;
	}

	public void setShengfen(String shengfen) {
		this.shengfen = shengfen;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getDaleidizhi() {
		return daleidizhi;
	}

	public void setDaleidizhi(String daleidizhi) {
		this.daleidizhi = daleidizhi;
	}

	public String getXiangxidizhi() {
		return xiangxidizhi;
	}

	public void setXiangxidizhi(String xiangxidizhi) {
		this.xiangxidizhi = xiangxidizhi;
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
}
