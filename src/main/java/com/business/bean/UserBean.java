/*
 * Plain holder for one customer's profile fields, set and read through getters and setters with no
 * checks, so any field may still be null when read.
 */
package com.business.bean;

/**
 * The customer's profile.
 */
public class UserBean {

	/**
	 * UploadUserImgBean carries a field of the same name, guid_customer, for an avatar upload.
	 */
	private String guid_customer;
	private String membername;
	private String nickname;
	private String sex;
	private String mulu;
	private String filename;

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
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

	public String getMulu() {
		return mulu;
	}

	public void setMulu(String mulu) {
		this.mulu = mulu;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
