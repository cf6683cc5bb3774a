/*
 * Pairs a text value with a list of ProviderBean; the setter stores the given list reference, not
 * a copy.
 */
package com.business.bean;

import java.util.List;

public class ProviderObj {
	
	private String txt;
	
	private List<ProviderBean> info; //供应商

	public List<ProviderBean> getInfo() {
		return info;
	}

	public void setInfo(List<ProviderBean> info) {
		this.info = info;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
	

}
