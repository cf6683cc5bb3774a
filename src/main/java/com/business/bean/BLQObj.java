/*
 * Wraps one list of BLQOuterBean entries, stored and returned by reference without copying.
 */
package com.business.bean;

import java.util.List;

public class BLQObj {

	private List<BLQOuterBean> list;

	public List<BLQOuterBean> getList() {
		return list;
	}

	public void setList(List<BLQOuterBean> list) {
		this.list = list;
	}

}
