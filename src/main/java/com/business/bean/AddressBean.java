/*
 * Carries one address record between layers: text fields for identifiers, contact and location
 * parts, two boolean flags and a pair of double coordinates, all exposed through unchecked getters
 * and setters. Because the class is Serializable, every non-static field takes part in Java
 * serialization, so an instance can be written to a stream as a whole. Unset strings stay null,
 * the booleans start false and the coordinates start at 0.0, so a reader cannot tell an unset
 * coordinate from a real zero.
 */
package com.business.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException, so change it only when the stored form is meant to break.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 地址guid
	 * 
	 */
	private String guid_address;

	private String guid_app_address;

	private String guid_customer;
	/**
	 * 联系人姓名
	 * 
	 */
	private String username;
	/**
	 * 联系人手机号码
	 * 
	 */
	private String tel;
	/**
	 * 区域
	 * 
	 */
	private String quyu;

	private String shouhuoren;

	private String lianxidianhua;

	private String shenfen;

	private String city;

	private String daleidizhi;

	private String xiangxidizhi;

	private String xiangyunfei;
	/**
	 * 地址
	 * 
	 */
	private String useraddress;
	/**
	 * 是否是默认地址
	 * 
	 */
	private boolean moren;

	/**
	 * A second boolean flag kept separately from moren; the two have independent setters and
	 * nothing here keeps them in step, so callers must set whichever one the consuming code reads.
	 */
	private boolean morendizhi;

	private double baidux;

	private double baiduy;

	/**
	 * Both time fields are plain strings with no format enforced here, so comparing them compares
	 * text unless the caller parses them first.
	 */
	private String sorttime;

	private String createtime;

	public String getGuid_address() {
		return guid_address;
	}

	public void setGuid_address(String guid_address) {
		this.guid_address = guid_address;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getUseraddress() {
		return useraddress;
	}

	public void setUseraddress(String useraddress) {
		this.useraddress = useraddress;
	}

	public boolean isMoren() {
		return moren;
	}

	public void setMoren(boolean moren) {
		this.moren = moren;
	}

	/**
	 * Static accessor for the serialization constant; it returns the class-level value, not
	 * anything stored in an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getGuid_app_address() {
		return guid_app_address;
	}

	public void setGuid_app_address(String guid_app_address) {
		this.guid_app_address = guid_app_address;
	}

	public String getGuid_customer() {
		return guid_customer;
	}

	public void setGuid_customer(String guid_customer) {
		this.guid_customer = guid_customer;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public void setShouhuoren(String shouhuoren) {
		this.shouhuoren = shouhuoren;
	}

	public String getLianxidianhua() {
		return lianxidianhua;
	}

	public void setLianxidianhua(String lianxidianhua) {
		this.lianxidianhua = lianxidianhua;
	}

	public String getShenfen() {
		return shenfen;
	}

	public void setShenfen(String shenfen) {
		this.shenfen = shenfen;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDaleidizhi() {
		return daleidizhi;
	}

	public void setDaleidizhi(String daleidizhi) {
		this.daleidizhi = daleidizhi;
	}

	public String getXiangxidizhi() {
		return xiangxidizhi;
	}

	public void setXiangxidizhi(String xiangxidizhi) {
		this.xiangxidizhi = xiangxidizhi;
	}

	public boolean isMorendizhi() {
		return morendizhi;
	}

	public void setMorendizhi(boolean morendizhi) {
		this.morendizhi = morendizhi;
	}

	public double getBaidux() {
		return baidux;
	}

	public void setBaidux(double baidux) {
		this.baidux = baidux;
	}

	public double getBaiduy() {
		return baiduy;
	}

	public void setBaiduy(double baiduy) {
		this.baiduy = baiduy;
	}

	public String getSorttime() {
		return sorttime;
	}

	public void setSorttime(String sorttime) {
		this.sorttime = sorttime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getXiangyunfei() {
		return xiangyunfei;
	}

	public void setXiangyunfei(String xiangyunfei) {
		this.xiangyunfei = xiangyunfei;
	}

}
