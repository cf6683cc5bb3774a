package com.business.bean;

/**
 * A good of a list, as the list adapters hand it on to the cart; GoodBean is one.
 */
public interface SearchBean {

	String getGuid_product();

	String getName();

	String getPrice();

	String getXiangliang();

	String getImageUrl();

	String getDanwei();

	String getProduct_status();
}
