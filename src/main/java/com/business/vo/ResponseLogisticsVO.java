/*
 * Response holding a msg, a list of LogisticsBean and five Strings: province, city, district,
 * address and bills_type. Each accessor stores or returns its field as given, with no checks, and
 * a field never set stays null.
 */
package com.business.vo;

import com.business.bean.LogisticsBean;
import java.util.List;

public class ResponseLogisticsVO {

	private String msg;
	/**
	 * The rows sit under the key list here, not dt as in the other list responses of this package.
	 */
	private List<LogisticsBean> list;
	private String province;
	private String city;
	private String district;
	private String address;
	private String bills_type;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<LogisticsBean> getList() {
		return list;
	}

	public void setList(List<LogisticsBean> list) {
		this.list = list;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBills_type() {
		return bills_type;
	}

	public void setBills_type(String bills_type) {
		this.bills_type = bills_type;
	}
}
