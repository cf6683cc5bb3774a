/*
 * Holds one string value for each of five wallet states: submitted, pending exchange, pending
 * review, closed and completed.
 */
package com.business.bean;

public class WalletBean {
	
	/**yitijiao	已提交
		daiduihuan	待兑换
		daishenhe	待审核 yiguanbi
		已关闭
		yiwancheng	已完成*/
	
	
	private String yitijiao;
	/**
	 * The values are unparsed text, and no totals are formed here, so callers convert each state's
	 * value themselves.
	 */
	private String daiduihuan;
	private String daishenhe;
	private String yiguanbi;
	private String yiwancheng;
	
	
	public String getYitijiao() {
		return yitijiao;
	}
	public void setYitijiao(String yitijiao) {
		this.yitijiao = yitijiao;
	}
	public String getDaiduihuan() {
		return daiduihuan;
	}
	public void setDaiduihuan(String daiduihuan) {
		this.daiduihuan = daiduihuan;
	}
	public String getDaishenhe() {
		return daishenhe;
	}
	public void setDaishenhe(String daishenhe) {
		this.daishenhe = daishenhe;
	}
	public String getYiguanbi() {
		return yiguanbi;
	}
	public void setYiguanbi(String yiguanbi) {
		this.yiguanbi = yiguanbi;
	}
	public String getYiwancheng() {
		return yiwancheng;
	}
	public void setYiwancheng(String yiwancheng) {
		this.yiwancheng = yiwancheng;
	}


}
