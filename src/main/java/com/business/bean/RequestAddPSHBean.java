/*
 * Holds a delivery-record update: record and user ids, a box count, an amount, and two switch
 * codes. All are strings with null defaults.
 */
package com.business.bean;

public class RequestAddPSHBean {
	
	private String guid_psh;//配送货id
	private String guid_user;//用户ID
	private String xiangshu;//箱数
	/**
	 * The bound given in the comment is not enforced; any string, including a positive amount, is
	 * stored unchanged.
	 */
	private String baozhnengjine;//保证能金额（<=0.00）
	private String tag;//0关闭、1开启
	/**
	 * Like tag, this is a text code; null means neither choice was set.
	 */
	private String quhuo;//0拒绝取货、1同意解点
	public String getGuid_psh() {
		return guid_psh;
	}
	public void setGuid_psh(String guid_psh) {
		this.guid_psh = guid_psh;
	}
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getXiangshu() {
		return xiangshu;
	}
	public void setXiangshu(String xiangshu) {
		this.xiangshu = xiangshu;
	}
	public String getBaozhnengjine() {
		return baozhnengjine;
	}
	public void setBaozhnengjine(String baozhnengjine) {
		this.baozhnengjine = baozhnengjine;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getQuhuo() {
		return quhuo;
	}
	public void setQuhuo(String quhuo) {
		this.quhuo = quhuo;
	}

	
}
