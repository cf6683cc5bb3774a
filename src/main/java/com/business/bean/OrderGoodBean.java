package com.business.bean;

/**
 * A good of a purchase bill: the keys of OrderGood with filename and danweimingcheng.
 */
public class OrderGoodBean extends OrderGood {

	private String filename;
	private String danweimingcheng;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDanweimingcheng() {
		return danweimingcheng;
	}

	public void setDanweimingcheng(String danweimingcheng) {
		this.danweimingcheng = danweimingcheng;
	}
}
