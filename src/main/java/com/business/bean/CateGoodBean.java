/*
 * Holds one item row for a category listing: identifiers, text fields, a status and several
 * counts, each kept as a String and passed through plain accessors without checks.
 */
package com.business.bean;

public class CateGoodBean {

	private String guid;
	private String product_name;
	private String dawei;
	private String price;
	private String xiangliang;
	private String mulu;
	private String file_name;
	/**
	 * Unlike the other fields, this name starts with a capital letter. Its accessors are
	 * getZongJiLuShu and setZongJiLuShu, so bean tools see the property as zongJiLuShu rather than
	 * under the field's own spelling.
	 */
	private String ZongJiLuShu;
	/**
	 * imageUrl is a separate field from mulu and file_name; nothing here builds one from the
	 * others, so each must be set on its own.
	 */
	private String imageUrl;

	/**
	 * 审核状态
	 */
	private String product_status;

	/**
	 * 月销量
	 */
	private String month_sales;

	private String bbs_count;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getDawei() {
		return dawei;
	}

	public void setDawei(String dawei) {
		this.dawei = dawei;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getXiangliang() {
		return xiangliang;
	}

	public void setXiangliang(String xiangliang) {
		this.xiangliang = xiangliang;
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

	public String getZongJiLuShu() {
		return ZongJiLuShu;
	}

	/**
	 * The parameter is lower-case, so the unqualified assignment targets the capitalised field
	 * without needing this.
	 */
	public void setZongJiLuShu(String zongJiLuShu) {
		ZongJiLuShu = zongJiLuShu;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getProduct_status() {
		return product_status;
	}

	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}

	public String getMonth_sales() {
		return month_sales;
	}

	public void setMonth_sales(String month_sales) {
		this.month_sales = month_sales;
	}

	public String getBbs_count() {
		return bbs_count;
	}

	public void setBbs_count(String bbs_count) {
		this.bbs_count = bbs_count;
	}

}
