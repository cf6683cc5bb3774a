/*
 * Holds an id and an amount as strings; the field is declared after its accessors, which Java
 * allows.
 */
package com.business.bean;

public class RenGouObj {
	
	public String getGuidid() {
		return guidid;
	}
	public void setGuidid(String guidid) {
		this.guidid = guidid;
	}
	private String guidid;  //id
	
	private String jine; //批购金额

	public String getJine() {
		return jine;
	}
	public void setJine(String jine) {
		this.jine = jine;
	}
	

}
