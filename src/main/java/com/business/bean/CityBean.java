/*
 * Holds one city record, an id, a display name and two more text keys, through plain getters and
 * setters.
 */
package com.business.bean;

public class CityBean {

	/**
	 * The id is a String, so compare it with equals rather than ==.
	 */
	private String guid_city;
	private String cityname;
	private String quanpin;
	private String shouzimu;

	public String getGuid_city() {
		return guid_city;
	}

	public void setGuid_city(String guid_city) {
		this.guid_city = guid_city;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getQuanpin() {
		return quanpin;
	}

	public void setQuanpin(String quanpin) {
		this.quanpin = quanpin;
	}

	public String getShouzimu() {
		return shouzimu;
	}

	public void setShouzimu(String shouzimu) {
		this.shouzimu = shouzimu;
	}
}
