/*
 * Request values held as seven Strings, each stored and returned unchanged by its accessor pair
 * with no parsing or checks; any field never set reads as null.
 */
package com.business.vo;

public class RequestMerchentVO {

	private String guid_company;
	private String guid_dalei;
	/**
	 * pageindex is text, not a number: callers format the page value themselves and nothing here
	 * checks it.
	 */
	private String pageindex;
	private String guid_user;
	private String key_word;
	/**
	 * sortID and product_status are likewise free text, with no fixed set of values enforced here.
	 */
	private String sortID;
	private String product_status;

	public String getGuid_company() {
		return guid_company;
	}

	public void setGuid_company(String guid_company) {
		this.guid_company = guid_company;
	}

	public String getGuid_dalei() {
		return guid_dalei;
	}

	public void setGuid_dalei(String guid_dalei) {
		this.guid_dalei = guid_dalei;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

	public String getGuid_user() {
		return guid_user;
	}

	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}

	public String getKey_word() {
		return key_word;
	}

	public void setKey_word(String key_word) {
		this.key_word = key_word;
	}

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getProduct_status() {
		return product_status;
	}

	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}
}
