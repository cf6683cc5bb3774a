package com.business.bean;

/**
 * Account request (getAccountInfro): guid_user and type, as SearchYueBean.
 */
public class RequestUserBean extends SearchYueBean {
}
