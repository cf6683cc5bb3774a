/*
 * Request body for a withdrawal: the user guid, the Alipay account and holder name, and the amount
 * to withdraw.
 */
package com.business.bean;

public class WithDrawBean {
	
	/**guid_user	Y	用户guid
	zhifubaozhanghao	Y	支付宝账号
	zhifubaoxingming	Y	支付宝姓名
	tixianjine	Y	提现金额*/
	
	private String guid_user;
	private String zhifubaozhanghao;
	private String zhifubaoxingming;
	/**
	 * The amount is text and is not checked here against any balance or for a positive value;
	 * callers must validate it first.
	 */
	private String tixianjine;
	
	
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getZhifubaozhanghao() {
		return zhifubaozhanghao;
	}
	public void setZhifubaozhanghao(String zhifubaozhanghao) {
		this.zhifubaozhanghao = zhifubaozhanghao;
	}
	public String getZhifubaoxingming() {
		return zhifubaoxingming;
	}
	public void setZhifubaoxingming(String zhifubaoxingming) {
		this.zhifubaoxingming = zhifubaoxingming;
	}
	public String getTixianjine() {
		return tixianjine;
	}
	public void setTixianjine(String tixianjine) {
		this.tixianjine = tixianjine;
	}

}
