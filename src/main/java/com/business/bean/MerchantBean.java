/*
 * Holds one merchant's listing data: name, address, juli, two counts, a starting amount, a service
 * phone and a url. All eight fields are Strings passed through unchanged, so nothing is validated,
 * formatted or parsed here.
 */
package com.business.bean;

/**
 * A merchant; the numbers are text.
 */
public class MerchantBean {

	private String company_name;
	private String address;
	/**
	 * juli keeps whatever text was set; code that needs a number must convert it.
	 */
	private String juli;
	private String product_number;
	private String sale_number;
	/**
	 * start_money is text too; compare it only after parsing, since string order puts "9" above
	 * "10".
	 */
	private String start_money;
	private String service_tel;
	private String url;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public String getProduct_number() {
		return product_number;
	}

	public void setProduct_number(String product_number) {
		this.product_number = product_number;
	}

	public String getSale_number() {
		return sale_number;
	}

	public void setSale_number(String sale_number) {
		this.sale_number = sale_number;
	}

	public String getStart_money() {
		return start_money;
	}

	public void setStart_money(String start_money) {
		this.start_money = start_money;
	}

	public String getService_tel() {
		return service_tel;
	}

	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
