/*
 * Holds a single fenlei string behind a plain getter and setter.
 */
package com.business.bean;

public class Category {

	private String fenlei;

	public String getFenlei() {
		return fenlei;
	}

	public void setFenlei(String fenlei) {
		this.fenlei = fenlei;
	}

}
