/*
 * Carries four string fields for a login request, among them a phone number and a check code; each
 * starts as null and has a getter and setter.
 */
package com.business.bean;

public class RequestLoginBean {

	private String mt;
	private String jid;
	private String checkcode;
	private String phonenumber;
	
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getCheckcode() {
		return checkcode;
	}
	public void setCheckcode(String checkcode) {
		this.checkcode = checkcode;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	
}
