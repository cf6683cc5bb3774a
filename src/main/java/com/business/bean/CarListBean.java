/*
 * Groups cart lines under one company name and keeps the choices made on screen for that group.
 * Every field is stored unchecked; mx stays null until set.
 */
package com.business.bean;

import java.util.List;

/**
 * The cart lines of one company (mx); checked, billType and remark are set by the screens.
 */
public class CarListBean {

	private String company_name;
	private List<CarBean> mx;
	/**
	 * Defaults to false, unlike CarBean.selected, which starts true, so a new group starts
	 * unchecked even when all its lines are selected.
	 */
	private boolean checked;
	/**
	 * billType and billTypeInt are independent; setting one does not update the other.
	 */
	private String billType;
	private int billTypeInt;
	private String remark;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public List<CarBean> getMx() {
		return mx;
	}

	public void setMx(List<CarBean> mx) {
		this.mx = mx;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public int getBillTypeInt() {
		return billTypeInt;
	}

	public void setBillTypeInt(int billTypeInt) {
		this.billTypeInt = billTypeInt;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
