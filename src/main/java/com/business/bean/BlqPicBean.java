/*
 * Holds one picture's location and size as four text fields, each passed through a plain getter
 * and setter with no check or conversion.
 */
package com.business.bean;

/**
 * A picture of a discover post.
 */
public class BlqPicBean {

	private String mulu;
	private String file_name;
	/**
	 * Width and height are Strings here, unlike the int fields of AddPicBean, so callers must
	 * parse them before doing arithmetic.
	 */
	private String width;
	private String height;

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
}
