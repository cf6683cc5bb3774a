package com.business.vo;

/**
 * Answer to a cart change: the keys of ResponseBaseVO.
 */
public class ResponseAddCartVO extends ResponseBaseVO {
}
