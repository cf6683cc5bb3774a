/*
 * Mutable holder of eight String fields with pass-through getters and setters and no validation;
 * it is not Serializable, so it cannot go into an object stream as it stands.
 */
package com.business.bean;

/**
 * 推送消息
 */
public class MessageInfoBean {
	private String jid;
	private String title;
	/**
	 * j_key and j_value are set separately; nothing ties a value to its key.
	 */
	private String j_key;
	private String j_value;
	/**
	 * yueducishu and shuliang are Strings, so any counting or comparison needs parsing, and a null
	 * or non-numeric value must be handled by the caller.
	 */
	private String yueducishu;
	private String createtime;
	private String shuliang;
	private String guid_tuisong;
	public String getGuid_tuisong() {
		return guid_tuisong;
	}
	public void setGuid_tuisong(String guid_tuisong) {
		this.guid_tuisong = guid_tuisong;
	}
	public String getJid() {
		return jid;
	}
	public void setJid(String jid) {
		this.jid = jid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getJ_key() {
		return j_key;
	}
	public void setJ_key(String j_key) {
		this.j_key = j_key;
	}
	public String getJ_value() {
		return j_value;
	}
	public void setJ_value(String j_value) {
		this.j_value = j_value;
	}
	public String getYueducishu() {
		return yueducishu;
	}
	public void setYueducishu(String yueducishu) {
		this.yueducishu = yueducishu;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getShuliang() {
		return shuliang;
	}
	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

}
