/*
 * Response whose only field, pifa_statuslst, holds a list of OrderLogisticsBean and stays null
 * until its setter runs.
 */
package com.business.vo;

import com.business.bean.OrderLogisticsBean;
import java.util.List;

public class ResponseOrderLogisticsVO {

	private List<OrderLogisticsBean> pifa_statuslst;

	public List<OrderLogisticsBean> getPifa_statuslst() {
		return pifa_statuslst;
	}

	public void setPifa_statuslst(List<OrderLogisticsBean> pifa_statuslst) {
		this.pifa_statuslst = pifa_statuslst;
	}
}
