package com.business.bean;

/**
 * Avatar upload: the picture keys of GoodPicBean for one customer.
 */
public class UploadUserImgBean extends GoodPicBean {

	private String guid_customer;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}
}
