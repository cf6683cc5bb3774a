/*
 * Holds a merchant account snapshot: user guid, an extra guid, shop name, and balance, frozen and
 * available amounts, all as strings.
 */
package com.business.bean;

public class ResponseUserBean {
	// guid_user : 用户guid
	// shopname : 商户名称
	// yue : 余额
	// dongjie : 冻结金额
	// keyong : 可用金额
	private String guid_user;
	private String yue;
	private String dongjie;
	private String keyong;
	/**
	 * The field is spelled shopName rather than the shopname in the comment above, so anything
	 * filling it by field name must use shopName.
	 */
	private String shopName;
	/**
	 * guid sits alongside guid_user, and nothing in this class ties the two values together.
	 */
	private String guid;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getKeyong() {
		return keyong;
	}

	public void setKeyong(String keyong) {
		this.keyong = keyong;
	}

	public String getDongjie() {
		return dongjie;
	}

	public void setDongjie(String dongjie) {
		this.dongjie = dongjie;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

}
