/*
 * Reply holder with an ok flag and a ProviderObj payload; unlike ResponseBLQVO it carries no
 * message.
 */
package com.business.bean;

public class ResponseProviderObj {

	private boolean ok;
	private ProviderObj obj;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public ProviderObj getObj() {
		return obj;
	}

	public void setObj(ProviderObj obj) {
		this.obj = obj;
	}
}
