/*
 * Holds one application record: identifiers, text fields whose own comments mark them as prices,
 * rates, reviewer, status and reason, plus two lists of GoodPicBean image entries. Every scalar is
 * a String, including the price and rate fields. Callers must therefore parse them before doing
 * arithmetic and decide how to treat null or non-numeric text. Getters and setters pass values
 * straight through with no checks.
 */
package com.business.bean;

import java.util.List;

public class ApplyBean {

	/**
	 * Identifier fields are plain strings with no format check, so an empty or malformed id is
	 * accepted as is.
	 */
	private String guid_shenqingdijia;

	private String guid_product;

	private String pinming;

	private String guige;

	private String dianming;

	/**
	 * 销售社价格
	 * 
	 */
	private String xiaoshoujia;
	/**
	 * 销售社折合率
	 */
	private String zheheliang;

	/**
	 * 申请折合率
	 * 
	 */
	private String shenqingjia;

	/**
	 * 期望折合率
	 * 
	 */
	private String qiwangjiazheheliang;

	/**
	 * 审核人
	 * 
	 */
	private String shenheren;

	/**
	 * 创建日期
	 * 
	 */
	private String createtime;

	/**
	 * 未通过原因
	 * 
	 */
	private String weitongguoyuanyin;

	/**
	 * 状态
	 * 
	 */
	private String zhuangtai;

	/**
	 * 单位名称
	 * 
	 */
	private String danweimingcheng;

	private String guid_customer;

	/**
	 * The list setters store the caller's list reference as given, so later changes the caller
	 * makes to that list show through this bean. The getters hand out the same mutable list, and
	 * both lists stay null until set.
	 */
	private List<GoodPicBean> piclst;

	/**
	 * Stored as text and set independently; no code here computes it from the other fields or from
	 * the list sizes.
	 */
	private String jilushu;

	/**
	 * Second image list of the same element type as piclst; the two are set and read
	 * independently, so a caller filling one leaves the other null.
	 */
	private List<GoodPicBean> productpic;

	public String getGuid_shenqingdijia() {
		return guid_shenqingdijia;
	}

	public void setGuid_shenqingdijia(String guid_shenqingdijia) {
		this.guid_shenqingdijia = guid_shenqingdijia;
	}

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getPinming() {
		return pinming;
	}

	public void setPinming(String pinming) {
		this.pinming = pinming;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getDianming() {
		return dianming;
	}

	public void setDianming(String dianming) {
		this.dianming = dianming;
	}

	public String getXiaoshoujia() {
		return xiaoshoujia;
	}

	public void setXiaoshoujia(String xiaoshoujia) {
		this.xiaoshoujia = xiaoshoujia;
	}

	public String getZheheliang() {
		return zheheliang;
	}

	public void setZheheliang(String zheheliang) {
		this.zheheliang = zheheliang;
	}

	public String getShenqingjia() {
		return shenqingjia;
	}

	public void setShenqingjia(String shenqingjia) {
		this.shenqingjia = shenqingjia;
	}

	public String getQiwangjiazheheliang() {
		return qiwangjiazheheliang;
	}

	public void setQiwangjiazheheliang(String qiwangjiazheheliang) {
		this.qiwangjiazheheliang = qiwangjiazheheliang;
	}

	public String getShenheren() {
		return shenheren;
	}

	public void setShenheren(String shenheren) {
		this.shenheren = shenheren;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getWeitongguoyuanyin() {
		return weitongguoyuanyin;
	}

	public void setWeitongguoyuanyin(String weitongguoyuanyin) {
		this.weitongguoyuanyin = weitongguoyuanyin;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getDanweimingcheng() {
		return danweimingcheng;
	}

	public void setDanweimingcheng(String danweimingcheng) {
		this.danweimingcheng = danweimingcheng;
	}

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getJilushu() {
		return jilushu;
	}

	public void setJilushu(String jilushu) {
		this.jilushu = jilushu;
	}

	public List<GoodPicBean> getPiclst() {
		return piclst;
	}

	public void setPiclst(List<GoodPicBean> piclst) {
		this.piclst = piclst;
	}

	public List<GoodPicBean> getProductpic() {
		return productpic;
	}

	public void setProductpic(List<GoodPicBean> productpic) {
		this.productpic = productpic;
	}

}
