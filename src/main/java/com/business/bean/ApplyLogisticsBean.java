package com.business.bean;

/**
 * A step of a low-price application: the keys of OrderLogisticsBean.
 */
public class ApplyLogisticsBean extends OrderLogisticsBean {
}
