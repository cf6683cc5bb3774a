/*
 * Carries one ordered product with its unit name, unit conversion text, quantity and unit price.
 * The class is Serializable and has only field accessors.
 */
package com.business.bean;

import java.io.Serializable;

public class OrderItem implements Serializable{
	
	private String guid_product;            // 商品ID号

	private String DanWeiMingCheng;            // 单位名称

	private String DanWeiZheHeLiang;           // 该商品创建单位名称下的折合一个基本包装的数量值

	/**
	 * The numeric fields default to 0.0f, so an unset item counts as zero quantity at zero price.
	 * A float cannot hold values such as 0.1 exactly, so totals built from these fields may round.
	 */
	private float ShuLiang = 0.0f;                   //点货数量

	private float DanJia = 0.0f;                     // 订单单价

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getDanWeiMingCheng() {
		return DanWeiMingCheng;
	}

	public void setDanWeiMingCheng(String danWeiMingCheng) {
		DanWeiMingCheng = danWeiMingCheng;
	}

	public String getDanWeiZheHeLiang() {
		return DanWeiZheHeLiang;
	}

	public void setDanWeiZheHeLiang(String danWeiZheHeLiang) {
		DanWeiZheHeLiang = danWeiZheHeLiang;
	}

	public float getShuLiang() {
		return ShuLiang;
	}

	public void setShuLiang(float shuLiang) {
		ShuLiang = shuLiang;
	}

	public float getDanJia() {
		return DanJia;
	}

	public void setDanJia(float danJia) {
		DanJia = danJia;
	}	
	
	
}
