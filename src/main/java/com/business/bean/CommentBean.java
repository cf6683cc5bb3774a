/*
 * Holds one review record: text fields whose own comments mark rating, content, nickname, time,
 * anonymity, product id, count and review id, plus a list of GoodPicBean images. Every scalar,
 * including the rating and the count, is a String, so callers must parse them for any arithmetic.
 */
package com.business.bean;

import java.util.List;

public class CommentBean {

	/**
	 * 星级
	 * 
	 */
	private String xingji;
	/**
	 * 评价内容
	 * 
	 */
	private String pingjia;

	/**
	 * 昵称
	 * 
	 */
	private String nicheng;

	/**
	 * 创建时间
	 * 
	 */
	private String createtime;

	/**
	 * 匿名评价
	 * 
	 */
	private String nimingpingjia;

	/**
	 * 产品guid
	 * 
	 */
	private String guid_prodcut;

	/**
	 * 评论数量
	 * 
	 */
	private String pinglunshuliang;

	/**
	 * 产品评价guid
	 * 
	 */
	private String guid_product_pingjia;

	/**
	 * 图片List
	 * 
	 */
	private List<GoodPicBean> piclst;

	public String getGuid_product_pingjia() {
		return guid_product_pingjia;
	}

	public void setGuid_product_pingjia(String guid_product_pingjia) {
		this.guid_product_pingjia = guid_product_pingjia;
	}

	/**
	 * The accessor names follow the field spelling guid_prodcut, so bean tools map this property
	 * under that exact name.
	 */
	public String getGuid_prodcut() {
		return guid_prodcut;
	}

	public void setGuid_prodcut(String guid_prodcut) {
		this.guid_prodcut = guid_prodcut;
	}

	public String getXingji() {
		return xingji;
	}

	public void setXingji(String xingji) {
		this.xingji = xingji;
	}

	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	public String getNicheng() {
		return nicheng;
	}

	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getNimingpingjia() {
		return nimingpingjia;
	}

	public void setNimingpingjia(String nimingpingjia) {
		this.nimingpingjia = nimingpingjia;
	}

	/**
	 * Returns the stored list reference itself, which is null until setPiclst is called; changes
	 * made through it are shared with whoever set it.
	 */
	public List<GoodPicBean> getPiclst() {
		return piclst;
	}

	public void setPiclst(List<GoodPicBean> piclst) {
		this.piclst = piclst;
	}

	public String getPinglunshuliang() {
		return pinglunshuliang;
	}

	public void setPinglunshuliang(String pinglunshuliang) {
		this.pinglunshuliang = pinglunshuliang;
	}

}
