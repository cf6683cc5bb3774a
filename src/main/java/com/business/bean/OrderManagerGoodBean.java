/*
 * Carries one good of an order between screens: its text amounts, its product pictures and the
 * comment being composed for it. Being Serializable lets an instance be written whole by Java
 * serialization. For that to work, each list assigned must itself be serializable, such as an
 * ArrayList; GoodPicBean and String already are. All values are stored as given, with no checks.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A good of an order; pingjia and piclst are the comment sent for it, picUrls the local photos
 * shown.
 */
public class OrderManagerGoodBean implements Serializable {

	private String guid_lc;
	private String pinming;
	private String guige;
	private String danwei;
	private String shuliang;
	private String danjia;
	private String pingjia;
	private List<GoodPicBean> productpiclst;
	/**
	 * piclst and productpiclst share the GoodPicBean type but are separate lists; setting one
	 * leaves the other untouched.
	 */
	private List<GoodPicBean> piclst;
	/**
	 * picUrls holds plain strings separate from piclst; nothing here keeps the two in step or of
	 * equal length.
	 */
	private List<String> picUrls;

	public String getGuid_lc() {
		return guid_lc;
	}

	public void setGuid_lc(String guid_lc) {
		this.guid_lc = guid_lc;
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

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}

	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}

	public List<GoodPicBean> getProductpiclst() {
		return productpiclst;
	}

	public void setProductpiclst(List<GoodPicBean> productpiclst) {
		this.productpiclst = productpiclst;
	}

	public List<GoodPicBean> getPiclst() {
		return piclst;
	}

	public void setPiclst(List<GoodPicBean> piclst) {
		this.piclst = piclst;
	}

	public List<String> getPicUrls() {
		return picUrls;
	}

	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}
}
