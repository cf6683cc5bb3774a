package com.business.bean;

/**
 * A provider's quote of a group purchase; faqiren marks the one who started it.
 */
public class ProviderBean extends Provider {

	private String jiage;
	private String shuliang;
	private boolean faqiren;

	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public boolean isFaqiren() {
		return faqiren;
	}

	public void setFaqiren(boolean faqiren) {
		this.faqiren = faqiren;
	}
}
