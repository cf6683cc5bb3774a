/*
 * Holds one purchase bill for display: its id, company, the latest track text and time, an image
 * location and its goods. Each field is a String or list stored as given with no checks. mx is
 * kept by reference, so later changes to the list passed in also show through getMx.
 */
package com.business.bean;

import java.util.List;

/**
 * A purchase bill with its goods (mx); imageUrl is built by the screens.
 */
public class OrderBean {

	private String guid_bills;
	private String company_name;
	private String bills_last_info;
	private String bills_last_time;
	/**
	 * mulu and filename are stored apart from imageUrl; setting them does not rebuild imageUrl, so
	 * a caller changing the image must update both.
	 */
	private String mulu;
	private String filename;
	private String imageUrl;
	/**
	 * Held as text under a capitalized name; parse it before any arithmetic.
	 */
	private String ZongJiLuShu;
	private List<OrderGoodBean> mx;

	public String getGuid_bills() {
		return guid_bills;
	}

	public void setGuid_bills(String guid_bills) {
		this.guid_bills = guid_bills;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getBills_last_info() {
		return bills_last_info;
	}

	public void setBills_last_info(String bills_last_info) {
		this.bills_last_info = bills_last_info;
	}

	public String getBills_last_time() {
		return bills_last_time;
	}

	public void setBills_last_time(String bills_last_time) {
		this.bills_last_time = bills_last_time;
	}

	public String getMulu() {
		return mulu;
	}

	public void setMulu(String mulu) {
		this.mulu = mulu;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getZongJiLuShu() {
		return ZongJiLuShu;
	}

	public void setZongJiLuShu(String ZongJiLuShu) {
		this.ZongJiLuShu = ZongJiLuShu;
	}

	public List<OrderGoodBean> getMx() {
		return mx;
	}

	public void setMx(List<OrderGoodBean> mx) {
		this.mx = mx;
	}
}
