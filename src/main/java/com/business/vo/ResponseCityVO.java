/*
 * Response of a msg String and dt, a list of CityBean; both stay null unless set.
 */
package com.business.vo;

import com.business.bean.CityBean;
import java.util.List;

public class ResponseCityVO {

	private String msg;
	private List<CityBean> dt;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<CityBean> getDt() {
		return dt;
	}

	public void setDt(List<CityBean> dt) {
		this.dt = dt;
	}
}
