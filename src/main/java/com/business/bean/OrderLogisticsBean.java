/*
 * Holds one entry of an order's logistics history: a status code, a status field and its
 * description, a creation time, a contact phone and name, and a file location split into directory
 * and name. All fields are strings that start as null, and the class has no logic beyond getters
 * and setters.
 */
package com.business.bean;

//我的订单 订单物流
public class OrderLogisticsBean {

	/**
	 * The status is a string, so each code must be matched as text; codes outside the listed set
	 * pass through unchecked.
	 */
	private String guid_pifa_status;//订单状态 3批准 操作完成 4审核 6 7发货 8 9配
	private String danjuzhuangtai;//订单物流动态内层赋值数组
	private String zhuangtaishuoming;
	private String createtime;
	private String shoujihaoma;
	private String xingming;
	private String mulu;//文件路径
	private String file_name;//文件名字
	public String getGuid_pifa_status() {
		return guid_pifa_status;
	}
	public void setGuid_pifa_status(String guid_pifa_status) {
		this.guid_pifa_status = guid_pifa_status;
	}
	public String getDanjuzhuangtai() {
		return danjuzhuangtai;
	}
	public void setDanjuzhuangtai(String danjuzhuangtai) {
		this.danjuzhuangtai = danjuzhuangtai;
	}
	public String getZhuangtaishuoming() {
		return zhuangtaishuoming;
	}
	public void setZhuangtaishuoming(String zhuangtaishuoming) {
		this.zhuangtaishuoming = zhuangtaishuoming;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getShoujihaoma() {
		return shoujihaoma;
	}
	public void setShoujihaoma(String shoujihaoma) {
		this.shoujihaoma = shoujihaoma;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getMulu() {
		return mulu;
	}
	public void setMulu(String mulu) {
		this.mulu = mulu;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	
	
	
	
}
