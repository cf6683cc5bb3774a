/*
 * Holds one step as an action text and a creation time string; the time is never parsed, so
 * callers sort or format it.
 */
package com.business.bean;

/**
 * A step of a group purchase track.
 */
public class PshLogisticsBean {

	private String action;
	private String createtime;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
