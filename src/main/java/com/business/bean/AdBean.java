/*
 * Holds nine text fields for one advert entry. Each field has a plain getter and setter that store
 * and return the value unchanged. No field is validated, so any of them can be null until its
 * setter is called.
 */
package com.business.bean;

public class AdBean {

	private String guid_pifa_ad;
	private String guid_product;
	private String mingcheng;
	private String dingweichengshi;
	private String mulu;
	private String filename;
	/**
	 * Width and height are kept as strings rather than numbers, so any code that needs them for
	 * layout arithmetic must parse them and handle null or non-numeric text itself.
	 */
	private String width;
	private String height;
	private String adleixing;

	public String getGuid_pifa_ad() {
		return guid_pifa_ad;
	}

	public void setGuid_pifa_ad(String guid_pifa_ad) {
		this.guid_pifa_ad = guid_pifa_ad;
	}

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getMingcheng() {
		return mingcheng;
	}

	public void setMingcheng(String mingcheng) {
		this.mingcheng = mingcheng;
	}

	public String getDingweichengshi() {
		return dingweichengshi;
	}

	public void setDingweichengshi(String dingweichengshi) {
		this.dingweichengshi = dingweichengshi;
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

	public String getAdleixing() {
		return adleixing;
	}

	public void setAdleixing(String adleixing) {
		this.adleixing = adleixing;
	}

}
