package com.business.bean;

/**
 * 我的拼团
 */
public class MyPInTuanBean {
}
