/*
 * Serializable holder for one message entry, carrying text, a nickname, two guid fields and a
 * boolean flag, with accessors that store and return values unchanged.
 */
package com.business.bean;

import java.io.Serializable;

/**
 * 商品留言
 * 
 */
public class MessageBean implements Serializable {

	private String pinglun;
	private String nickname;
	/**
	 * A primitive boolean, so it reads false until set and can never be null, unlike the String
	 * fields.
	 */
	private boolean dianzan;
	private String guid;
	private String guid_user;
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public boolean isDianzan() {
		return dianzan;
	}
	public void setDianzan(boolean dianzan) {
		this.dianzan = dianzan;
	}
	public String getPinglun() {
		return pinglun;
	}
	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	
}
