/*
 * Response holding dt, a list of OrderBean, which stays null until setDt runs.
 */
package com.business.vo;

import com.business.bean.OrderBean;
import java.util.List;

public class ResponseOrderVO {

	private List<OrderBean> dt;

	public List<OrderBean> getDt() {
		return dt;
	}

	public void setDt(List<OrderBean> dt) {
		this.dt = dt;
	}
}
