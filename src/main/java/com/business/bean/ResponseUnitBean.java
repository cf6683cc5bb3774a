/*
 * Describes a product's selling units: the base unit, the common unit and its conversion amount,
 * the sale price, the unit_sale flag and an optional list of wholesale units.
 */
package com.business.bean;

import java.util.List;

public class ResponseUnitBean {
	
	
	/**guid_product	产品guid
	jibendanwei	基本单位
	zheheliang	折合量
	changyongdanwei	常用单位
	xiaoshoujia	销售价
	pifa_danweilst	批发单位列表有列表时
		danweimingcheng	单位名称
		zheheliang	折合量
		unit_sale	售卖单位*/
	private List<Unit> pifa_danweilst;

	/**
	 * pifa_danweilst holds Unit entries, which UnitComparator.mySort can put in ascending
	 * zheheliang order; the list is null until it is set.
	 */
	private String guid_product;
	private String jibendanwei;
	/**
	 * The conversion amount is text; sorting code elsewhere runs Integer.parseInt on the Unit
	 * version of this field, so non-integer text fails there.
	 */
	private String zheheliang;
	private String changyongdanwei;
	private String xiaoshoujia;
	/**
	 * As a primitive boolean it reads false whenever the value is never set.
	 */
	private boolean unit_sale;// 有则为true 没有则为false

	public String getGuid_product() {
		return guid_product;
	}

	public void setGuid_product(String guid_product) {
		this.guid_product = guid_product;
	}

	public String getJibendanwei() {
		return jibendanwei;
	}

	public void setJibendanwei(String jibendanwei) {
		this.jibendanwei = jibendanwei;
	}

	public String getZheheliang() {
		return zheheliang;
	}

	public void setZheheliang(String zheheliang) {
		this.zheheliang = zheheliang;
	}

	public String getChangyongdanwei() {
		return changyongdanwei;
	}

	public void setChangyongdanwei(String changyongdanwei) {
		this.changyongdanwei = changyongdanwei;
	}

	public String getXiaoshoujia() {
		return xiaoshoujia;
	}

	public void setXiaoshoujia(String xiaoshoujia) {
		this.xiaoshoujia = xiaoshoujia;
	}

	public boolean isUnit_sale() {
		return unit_sale;
	}

	public void setUnit_sale(boolean unit_sale) {
		this.unit_sale = unit_sale;
	}

	public List<Unit> getPifa_danweilst() {
		return pifa_danweilst;
	}

	public void setPifa_danweilst(List<Unit> pifa_danweilst) {
		this.pifa_danweilst = pifa_danweilst;
	}
}
