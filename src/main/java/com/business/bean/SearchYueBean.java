/*
 * Request parameters for a balance query: the user guid and a type string choosing between info
 * and detail.
 */
package com.business.bean;

public class SearchYueBean {
	
	/**guid_user	Y	用户guid
	type	Y	1为信息，2为明细*/
	
	private String guid_user;
	private String type;
	
	
	public String getGuid_user() {
		return guid_user;
	}
	public void setGuid_user(String guid_user) {
		this.guid_user = guid_user;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}


}
