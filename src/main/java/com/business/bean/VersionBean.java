/*
 * Holds the newest and lowest version strings for Android and iOS; no comparison logic lives here.
 */
package com.business.bean;

public class VersionBean {
	private String android_new_ver;
	/**
	 * The low versions are plain text, so any check of an installed version against them has to
	 * parse the strings, because text order alone would rank "10" below "9".
	 */
	private String android_low_ver;
	private String ios_new_ver;
	private String ios_low_ver;
	public String getAndroid_new_ver() {
		return android_new_ver;
	}
	public void setAndroid_new_ver(String android_new_ver) {
		this.android_new_ver = android_new_ver;
	}
	public String getAndroid_low_ver() {
		return android_low_ver;
	}
	public void setAndroid_low_ver(String android_low_ver) {
		this.android_low_ver = android_low_ver;
	}
	public String getIos_new_ver() {
		return ios_new_ver;
	}
	public void setIos_new_ver(String ios_new_ver) {
		this.ios_new_ver = ios_new_ver;
	}
	public String getIos_low_ver() {
		return ios_low_ver;
	}
	public void setIos_low_ver(String ios_low_ver) {
		this.ios_low_ver = ios_low_ver;
	}



}
