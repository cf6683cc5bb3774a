/*
 * One wholesale unit: its name, its conversion amount and a sale flag; it is Serializable, so
 * lists of units can be passed where Serializable is required.
 */
package com.business.bean;

import java.io.Serializable;

public class Unit implements Serializable{
	private String danweimingcheng;
	/**
	 * UnitComparator parses this field with Integer.parseInt, so it must hold integer text; null
	 * or other text throws NumberFormatException there.
	 */
	private String zheheliang;
	private boolean unit_sale;// 有则为true没有则为false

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

	public boolean isUnit_sale() {
		return unit_sale;
	}

	public void setUnit_sale(boolean unit_sale) {
		this.unit_sale = unit_sale;
	}
}
