/*
 * Holds five String values, each behind a getter and setter with no checks; all start null.
 */
package com.business.vo;

public class ResponseNumberVO {

	/**
	 * Kept as text, so a caller that shows or sums them as numbers must parse them and handle null
	 * or empty values first.
	 */
	private String daifukuanshuliang;
	private String daishouhuoshuliang;
	private String daipingjiashuliang;
	private String daituihuoshuliang;
	private String quanbudingdanshuliang;
	
	/**
	 * Getters return the stored text unchanged, so an unset value comes back as null rather than
	 * "0".
	 */
	public String getDaifukuanshuliang() {
		return daifukuanshuliang;
	}
	public void setDaifukuanshuliang(String daifukuanshuliang) {
		this.daifukuanshuliang = daifukuanshuliang;
	}
	public String getDaishouhuoshuliang() {
		return daishouhuoshuliang;
	}
	public void setDaishouhuoshuliang(String daishouhuoshuliang) {
		this.daishouhuoshuliang = daishouhuoshuliang;
	}
	public String getDaipingjiashuliang() {
		return daipingjiashuliang;
	}
	public void setDaipingjiashuliang(String daipingjiashuliang) {
		this.daipingjiashuliang = daipingjiashuliang;
	}
	public String getDaituihuoshuliang() {
		return daituihuoshuliang;
	}
	public void setDaituihuoshuliang(String daituihuoshuliang) {
		this.daituihuoshuliang = daituihuoshuliang;
	}
	public String getQuanbudingdanshuliang() {
		return quanbudingdanshuliang;
	}
	public void setQuanbudingdanshuliang(String quanbudingdanshuliang) {
		this.quanbudingdanshuliang = quanbudingdanshuliang;
	}
	
	
	
}
