/*
 * Groups a list of AdBean and a list of MerchantBean, both held by reference with no copying;
 * unlike most beans here it is not Serializable.
 */
package com.business.bean;

import java.util.List;

/**
 * 首页头部数据
 * 
 */
public class HomeHeaderBean {
	private List<AdBean> ad_list;
	private List<MerchantBean> company_list;

	public List<MerchantBean> getCompany_list() {
		return company_list;
	}

	public void setCompany_list(List<MerchantBean> company_list) {
		this.company_list = company_list;
	}

	public List<AdBean> getAd_list() {
		return ad_list;
	}

	public void setAd_list(List<AdBean> ad_list) {
		this.ad_list = ad_list;
	}

}
