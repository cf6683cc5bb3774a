/*
 * Response whose obj is one MerchantGoodBean, not a JSON String as in ResponseBaseVO.
 */
package com.business.vo;

import com.business.bean.MerchantGoodBean;

public class ResponseCategoryVO {

	private MerchantGoodBean obj;

	public MerchantGoodBean getObj() {
		return obj;
	}

	public void setObj(MerchantGoodBean obj) {
		this.obj = obj;
	}
}
