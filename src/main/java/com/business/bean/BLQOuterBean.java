/*
 * Represents one entry of the list carried by BLQObj, combining flat text fields with a nested
 * BaoLiaoQuanBean for further details. Counters and flags are held as Strings, so any tally or
 * toggle logic must parse them and handle null itself. All accessors pass values through
 * unchanged.
 */
package com.business.bean;

public class BLQOuterBean {
	private String guid_blq;
	private String guid_company;
	private String guid_company_user;
	private String user_name;
	private String guid_product;
	private String blq_text;
	/**
	 * Nested bean held by reference; it stays null until set, so readers must check it before
	 * reaching its fields.
	 */
	private BaoLiaoQuanBean baoliaoquan;
	private String createtime;
	/**
	 * 点赞数量
	 */
	private String zan_number;
	/**
	 * 踩
	 */
	private String cai_number;

	/**
	 * 是否点赞或踩了
	 */
	private String zancai;

	/**
	 * 是否点赞了
	 */
	private String user_zancai;

	/**
	 * A field of the same name also exists in BaoLiaoQuanBean; the two are set separately and
	 * nothing here keeps them equal.
	 */
	private String product_price;

	private String guid_user;

	/**
	 * Stored as text and set independently; no code here derives it from the other fields.
	 */
	private String load_number;

	public String getGuid_blq() {
		return guid_blq;
	}

	public void setGuid_blq(String guid_blq) {
		this.guid_blq = guid_blq;
	}

	public String getGuid_company() {
		return guid_company;
	}

	public void setGuid_company(String guid_company) {
		this.guid_company = guid_company;
	}

	public String getGuid_company_user() {
		return guid_company_user;
	}

	public void setGuid_company_user(String guid_company_user) {
		this.guid_company_user = guid_company_user;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getBlq_text() {
		return blq_text;
	}

	public void setBlq_text(String blq_text) {
		this.blq_text = blq_text;
	}

	public BaoLiaoQuanBean getBaoliaoquan() {
		return baoliaoquan;
	}

	public void setBaoliaoquan(BaoLiaoQuanBean baoliaoquan) {
		this.baoliaoquan = baoliaoquan;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getZan_number() {
		return zan_number;
	}

	public void setZan_number(String zan_number) {
		this.zan_number = zan_number;
	}

	public String getCai_number() {
		return cai_number;
	}

	public void setCai_number(String cai_number) {
		this.cai_number = cai_number;
	}

	public String getUser_zancai() {
		return user_zancai;
	}

	public void setUser_zancai(String user_zancai) {
		this.user_zancai = user_zancai;
	}

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	/**
	 * zancai and user_zancai are separate fields with their own accessors; setting one does not
	 * change the other.
	 */
	public String getZancai() {
		return zancai;
	}

	public void setZancai(String zancai) {
		this.zancai = zancai;
	}

	public String getLoad_number() {
		return load_number;
	}

	public void setLoad_number(String load_number) {
		this.load_number = load_number;
	}

}
