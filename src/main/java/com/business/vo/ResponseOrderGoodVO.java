/*
 * Response holding dt, a list of OrderGood, which stays null until setDt runs.
 */
package com.business.vo;

import com.business.bean.OrderGood;
import java.util.List;

public class ResponseOrderGoodVO {

	private List<OrderGood> dt;

	public List<OrderGood> getDt() {
		return dt;
	}

	public void setDt(List<OrderGood> dt) {
		this.dt = dt;
	}
}
