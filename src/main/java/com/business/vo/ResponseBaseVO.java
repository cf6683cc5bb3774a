package com.business.vo;

/**
 * Common answer: ok, msg, and obj, a String that itself holds the JSON of the payload.
 */
public class ResponseBaseVO {

	private boolean ok;
	private String msg;
	private String obj;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj;
	}
}
