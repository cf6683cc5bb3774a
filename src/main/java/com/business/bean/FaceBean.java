package com.business.bean;

/**
 * An emotion of face.json: name is the text a post holds (e.g. "[微笑]"), png the file in assets
 * face/png/.
 */
public class FaceBean {

	private String name;
	private String png;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPng() {
		return png;
	}

	public void setPng(String png) {
		this.png = png;
	}
}
