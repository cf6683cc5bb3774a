/*
 * Plain mutable holder of five String fields read and written through matching getters and setters
 * with no checks; it is not Serializable, and unset fields read as null.
 */
package com.business.bean;

/**
 * 物流实体
 */
public class IouLogisticsBean {
	private String shouji;
	private String createtime;
	private String dianming;
	private String price;
	/**
	 * The accessors use this spelling as it stands; renaming the field means renaming
	 * getZhuagntaishuoming and setZhuagntaishuoming together.
	 */
	private String zhuagntaishuoming;

	public String getZhuagntaishuoming() {
		return zhuagntaishuoming;
	}

	public void setZhuagntaishuoming(String zhuagntaishuoming) {
		this.zhuagntaishuoming = zhuagntaishuoming;
	}

	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getShouji() {
		return shouji;
	}

	public void setShouji(String shouji) {
		this.shouji = shouji;
	}

	public String getDianming() {
		return dianming;
	}

	public void setDianming(String dianming) {
		this.dianming = dianming;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
