/*
 * Holds one row of a payment-slip query result, together with return-related fields such as the
 * return id, shop, applicant, reason, receivable, and the people who handled each step. Every
 * field is a string with a null default and a plain getter and setter, so amounts, times, status
 * codes and image sizes all arrive as text. No method combines or checks values, so any parsing,
 * such as turning width and height into numbers, is left to the caller.
 */
package com.business.bean;

//查询付款单
public class PayListBean {
	
	private String bankname;//银行名称
	/**
	 * The amount is text, so slips must be parsed before they are added; for example, "100.00"
	 * plus "50.00" only gives 150 once both are parsed.
	 */
	private String jine;//金额
	private String jinghsouren;//经手人
	private String createtime;//付款时间（即创建时间）
	/**
	 * The status is a string code, and a null or unlisted value is stored as is, so callers must
	 * handle anything outside the listed codes.
	 */
	private String zhuangtai;// 状态  0编辑未审核 1审核中 3批准 4审核不通过 5审核已经取消（签到者删掉了）
	/**
	 * The directory and the file name are kept apart, and joining them is left to the caller.
	 */
	private String mulu;//路径
	private String file_name;//名字

	/**
	 * Width and height are strings with no unit stated in this class; a null value here means no
	 * size was supplied.
	 */
	private String width;
	private String height;
	
	private String guid_tuihuo;
	private String dianming;//店名
	private String shenqingren;//申请人
	private String yuanyin;//原因
	private String kehuyingshoukuan;//客户应收款
	private String kaidanren;//开单人
	private String shenheren;//审核人
	private String tuihuoren;//退货人
	private String tuikuanren;//退款人
	private String guid_customer;
	
	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getJine() {
		return jine;
	}

	public void setJine(String jine) {
		this.jine = jine;
	}

	public String getJinghsouren() {
		return jinghsouren;
	}

	public void setJinghsouren(String jinghsouren) {
		this.jinghsouren = jinghsouren;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGuid_tuihuo() {
		return guid_tuihuo;
	}

	public void setGuid_tuihuo(String guid_tuihuo) {
		this.guid_tuihuo = guid_tuihuo;
	}

	public String getDianming() {
		return dianming;
	}

	public void setDianming(String dianming) {
		this.dianming = dianming;
	}

	public String getShenqingren() {
		return shenqingren;
	}

	public void setShenqingren(String shenqingren) {
		this.shenqingren = shenqingren;
	}

	public String getYuanyin() {
		return yuanyin;
	}

	public void setYuanyin(String yuanyin) {
		this.yuanyin = yuanyin;
	}

	public String getKehuyingshoukuan() {
		return kehuyingshoukuan;
	}

	public void setKehuyingshoukuan(String kehuyingshoukuan) {
		this.kehuyingshoukuan = kehuyingshoukuan;
	}

	public String getKaidanren() {
		return kaidanren;
	}

	public void setKaidanren(String kaidanren) {
		this.kaidanren = kaidanren;
	}

	public String getShenheren() {
		return shenheren;
	}

	public void setShenheren(String shenheren) {
		this.shenheren = shenheren;
	}

	public String getTuihuoren() {
		return tuihuoren;
	}

	public void setTuihuoren(String tuihuoren) {
		this.tuihuoren = tuihuoren;
	}

	public String getTuikuanren() {
		return tuikuanren;
	}

	public void setTuikuanren(String tuikuanren) {
		this.tuikuanren = tuikuanren;
	}
	
	

	
	
	
	
}
