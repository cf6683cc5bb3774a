/*
 * Holds one record of phone fields, region parts, reply text, time, coordinates, distance, names
 * and an int type, all passed through plain accessors without checks.
 */
package com.business.bean;

public class ChatBean {
	/**
	 * 用户手机号码
	 * */
	private String usershoujihaoma;
	/**
	 * 客户手机号码
	 * */
	private String customershoujihaoma;
	
	/**
	 * 省份
	 * */
	private String shengfen;
	
	/**
	 * 城市
	 * */
	private String chengshi;
	
	/**
	 * 区域
	 * */
	private String quyu;
	
	/**
	 * 回复内容
	 * */
	private String huifuneirong;
	
	/**
	 * 创建时间
	 * */
	private String createtime;
	
	/**
	 * Coordinates here are Strings, unlike the double fields in AddressBean, so moving values
	 * between the two needs explicit parsing or formatting and a plan for null or non-numeric
	 * text.
	 */
	private String BaiduX;
	
	private String BaiduY;
	
	/**
	 * Distance is text too, so sorting or comparing by it needs parsing first.
	 */
	private String distance;
	
	private String dianming;
	
	private String xinggming;
	
	/**
	 * Primitive int, so it reads as 0 until setType is called; a caller cannot tell an unset type
	 * from an explicit 0.
	 */
	private int type;
	
	
	public String getDianming() {
		return dianming;
	}
	public void setDianming(String dianming) {
		this.dianming = dianming;
	}
	public String getXinggming() {
		return xinggming;
	}
	public void setXinggming(String xinggming) {
		this.xinggming = xinggming;
	}
	public String getUsershoujihaoma() {
		return usershoujihaoma;
	}
	public void setUsershoujihaoma(String usershoujihaoma) {
		this.usershoujihaoma = usershoujihaoma;
	}
	public String getCustomershoujihaoma() {
		return customershoujihaoma;
	}
	public void setCustomershoujihaoma(String customershoujihaoma) {
		this.customershoujihaoma = customershoujihaoma;
	}


	public String getShengfen() {
		return shengfen;
	}
	public void setShengfen(String shengfen) {
		this.shengfen = shengfen;
	}
	public String getChengshi() {
		return chengshi;
	}
	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}
	public String getQuyu() {
		return quyu;
	}
	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}
	public String getHuifuneirong() {
		return huifuneirong;
	}
	public void setHuifuneirong(String huifuneirong) {
		this.huifuneirong = huifuneirong;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getBaiduX() {
		return BaiduX;
	}
	/**
	 * The capitalised fields BaiduX and BaiduY are assigned without this because the lower-case
	 * parameter names do not shadow them.
	 */
	public void setBaiduX(String baiduX) {
		BaiduX = baiduX;
	}
	public String getBaiduY() {
		return BaiduY;
	}
	public void setBaiduY(String baiduY) {
		BaiduY = baiduY;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	} 

}
