/*
 * Wraps a single list of IouBean entries behind a getter and setter.
 */
package com.business.bean;

import java.util.List;

public class RequestPayIouBean {
	
	private List<IouBean>zhifuno;

	public List<IouBean> getZhifuno() {
		return zhifuno;
	}

	public void setZhifuno(List<IouBean> zhifuno) {
		this.zhifuno = zhifuno;
	}
	
	
	
}
