package com.business.vo;

/**
 * Answer read by getOk(): the same keys as ResponseBaseVO.
 */
public class ResponseVO extends ResponseBaseVO {

	public boolean getOk() {
		return isOk();
	}
}
