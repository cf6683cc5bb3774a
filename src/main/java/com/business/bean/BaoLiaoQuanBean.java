/*
 * Holds the detail block nested inside BLQOuterBean: text fields plus a list of BlqPicBean
 * entries. Every value is a String or a list passed through unchanged, and each stays null until
 * its setter is called.
 */
package com.business.bean;

import java.util.List;

public class BaoLiaoQuanBean {
	private String company_name;

	/**
	 * head_mulu and head_filename, like the product_mulu and product_filename pair below, are
	 * stored as separate parts; any code that needs them together must join them itself and handle
	 * either part being null.
	 */
	private String head_mulu;

	private String head_filename;

	private String product_title;

	private String product_mulu;

	private String product_filename;

	private String product_status;

	private String product_danwei;

	private String product_xiangliang;

	/**
	 * Price is kept as text, so numeric formatting or comparison is left to the caller.
	 */
	private String product_price;

	/**
	 * The list setter keeps the caller's reference, so the getter returns that same mutable list
	 * rather than a copy.
	 */
	private List<BlqPicBean> pic_list;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getHead_mulu() {
		return head_mulu;
	}

	public void setHead_mulu(String head_mulu) {
		this.head_mulu = head_mulu;
	}

	public String getHead_filename() {
		return head_filename;
	}

	public void setHead_filename(String head_filename) {
		this.head_filename = head_filename;
	}

	public String getProduct_title() {
		return product_title;
	}

	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}

	public String getProduct_mulu() {
		return product_mulu;
	}

	public void setProduct_mulu(String product_mulu) {
		this.product_mulu = product_mulu;
	}

	public String getProduct_filename() {
		return product_filename;
	}

	public void setProduct_filename(String product_filename) {
		this.product_filename = product_filename;
	}

	public String getProduct_status() {
		return product_status;
	}

	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}

	public String getProduct_danwei() {
		return product_danwei;
	}

	public void setProduct_danwei(String product_danwei) {
		this.product_danwei = product_danwei;
	}

	public String getProduct_xiangliang() {
		return product_xiangliang;
	}

	public void setProduct_xiangliang(String product_xiangliang) {
		this.product_xiangliang = product_xiangliang;
	}

	public List<BlqPicBean> getPic_list() {
		return pic_list;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public void setPic_list(List<BlqPicBean> pic_list) {
		this.pic_list = pic_list;
	}
}
