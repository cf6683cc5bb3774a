/*
 * Holds a JpushBillBean under aps and three String values, each behind a getter and setter that
 * store and return what they are given.
 */
package com.business.vo;

import com.business.bean.JpushBillBean;

public class ResponseJpushVO {

	private JpushBillBean aps;
	private String formname;
	private String guid_lst;
	private String jsonName;
	
	public String getJsonName() {
		return jsonName;
	}

	public void setJsonName(String jsonName) {
		this.jsonName = jsonName;
	}

	public JpushBillBean getAps() {
		return aps;
	}

	/**
	 * Stores the given bean itself, so later changes to that bean are seen through getAps.
	 */
	public void setAps(JpushBillBean aps) {
		this.aps = aps;
	}

	public String getFormname() {
		return formname;
	}

	public void setFormname(String formname) {
		this.formname = formname;
	}

	public String getGuid_lst() {
		return guid_lst;
	}

	public void setGuid_lst(String guid_lst) {
		this.guid_lst = guid_lst;
	}
	
	
	
}
