/*
 * Response holding dt, a list of CateGoodBean, which stays null until setDt runs.
 */
package com.business.vo;

import com.business.bean.CateGoodBean;
import java.util.List;

public class ResponseCateGoodVO {

	private List<CateGoodBean> dt;

	public List<CateGoodBean> getDt() {
		return dt;
	}

	public void setDt(List<CateGoodBean> dt) {
		this.dt = dt;
	}
}
