package com.business.bean;

/**
 * A picture of the goods detail (dt_pic): the keys of GoodPicBean.
 */
public class PicBean extends GoodPicBean {
}
