/*
 * Holds one track step as two strings; the time is kept as text, so any date parsing or ordering
 * is left to callers.
 */
package com.business.bean;

/**
 * A step of a bill's track.
 */
public class LogisticsBean {

	private String bills_info;
	private String bills_createtime;

	public String getBills_info() {
		return bills_info;
	}

	public void setBills_info(String bills_info) {
		this.bills_info = bills_info;
	}

	public String getBills_createtime() {
		return bills_createtime;
	}

	public void setBills_createtime(String bills_createtime) {
		this.bills_createtime = bills_createtime;
	}
}
