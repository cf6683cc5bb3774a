/*
 * Holder for a server reply: an ok flag, a msg text and a BLQObj payload, each set and read
 * plainly.
 */
package com.business.bean;

public class ResponseBLQVO {

	private boolean ok;
	private String msg;
	private BLQObj obj;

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

	public BLQObj getObj() {
		return obj;
	}

	public void setObj(BLQObj obj) {
		this.obj = obj;
	}
}
