package com.business.bean;

import java.io.Serializable;

/**
 * One picture of a good: mulu/filename on the image host; width and height as text; url is built
 * by the screens.
 */
public class GoodPicBean implements Serializable {

	private String mulu;
	private String filename;
	private String width;
	private String height;
	private String url;

	public String getMulu() {
		return mulu;
	}

	public void setMulu(String mulu) {
		this.mulu = mulu;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
