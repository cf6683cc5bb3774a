/*
 * Holds the profile fields of a user update: customer id, nickname and sex, all Strings. Any field
 * left unset stays null.
 */
package com.business.bean;

public class RequestUpdateUserBean {

	private String guid_customer;
	private String nickname;
	private String sex;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
