/*
 * Response of a msg String and dt, a list of HotWordBean; both have plain accessors and stay null
 * unless set.
 */
package com.business.vo;

import com.business.bean.HotWordBean;
import java.util.List;

public class ResponseHotWordVO {

	private String msg;
	private List<HotWordBean> dt;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<HotWordBean> getDt() {
		return dt;
	}

	public void setDt(List<HotWordBean> dt) {
		this.dt = dt;
	}
}
