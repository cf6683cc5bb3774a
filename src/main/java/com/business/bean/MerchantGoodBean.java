/*
 * Pairs a merchant name with a list of FenleiBean entries; the list is stored by reference and is
 * null until setList is called.
 */
package com.business.bean;

import java.util.List;

/**
 * A merchant's categories.
 */
public class MerchantGoodBean {

	private String company_name;
	private List<FenleiBean> list;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public List<FenleiBean> getList() {
		return list;
	}

	public void setList(List<FenleiBean> list) {
		this.list = list;
	}
}
