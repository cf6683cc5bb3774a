/*
 * Carries one cart line between the server data and the cart screens: product identity, amounts as
 * text, pictures, and two screen-side fields. Every value, including prices and counts, is a
 * String passed through unchanged, so all parsing and arithmetic happen in callers. Being
 * Serializable lets a whole line be written out by Java serialization; for that to work, the list
 * assigned to productpiclst must itself be serializable, such as an ArrayList, and GoodPicBean
 * already is.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cart line. selected and url are set by the screens (a line starts selected, as the cart's
 * select-all box starts checked); DanWeiZheHeLiang is copied from zheheliang when the order is built.
 */
public class CarBean implements Serializable {

	private String guid_gouwuche;
	private String pinming;
	private String product_name;
	private String guige;
	private String danweimingcheng;
	private String zheheliang;
	private String xiangliang;
	private String kucun;
	/**
	 * danjia and price are separate fields, and nothing here keeps them in step, so each caller
	 * decides which one it reads.
	 */
	private String danjia;
	private String price;
	/**
	 * shuliang and number are likewise independent; setting one never updates the other.
	 */
	private String shuliang;
	private String number;
	private String mulu;
	private String filename;
	private String url;
	/**
	 * Stays null until a caller sets it; no code here derives it from zheheliang, and the getter
	 * and setter keep the capitalized spelling as is.
	 */
	private String DanWeiZheHeLiang;
	/**
	 * Stays null until setProductpiclst is called, so check it before iterating; the list is
	 * stored by reference.
	 */
	private List<GoodPicBean> productpiclst;
	/**
	 * The field initializer makes selected true whenever the constructor runs; a line becomes
	 * unselected only through setSelected(false).
	 */
	private boolean selected = true;

	public String getGuid_gouwuche() {
		return guid_gouwuche;
	}

	public void setGuid_gouwuche(String guid_gouwuche) {
		this.guid_gouwuche = guid_gouwuche;
	}

	public String getPinming() {
		return pinming;
	}

	public void setPinming(String pinming) {
		this.pinming = pinming;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getDanweimingcheng() {
		return danweimingcheng;
	}

	public void setDanweimingcheng(String danweimingcheng) {
		this.danweimingcheng = danweimingcheng;
	}

	public String getZheheliang() {
		return zheheliang;
	}

	public void setZheheliang(String zheheliang) {
		this.zheheliang = zheheliang;
	}

	public String getXiangliang() {
		return xiangliang;
	}

	public void setXiangliang(String xiangliang) {
		this.xiangliang = xiangliang;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDanWeiZheHeLiang() {
		return DanWeiZheHeLiang;
	}

	public void setDanWeiZheHeLiang(String DanWeiZheHeLiang) {
		this.DanWeiZheHeLiang = DanWeiZheHeLiang;
	}

	public List<GoodPicBean> getProductpiclst() {
		return productpiclst;
	}

	public void setProductpiclst(List<GoodPicBean> productpiclst) {
		this.productpiclst = productpiclst;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
