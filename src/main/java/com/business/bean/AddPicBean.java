package com.business.bean;

import java.io.Serializable;

/**
 * A picture of a group purchase or a signature; radio (width / height) is set by the screens.
 */
public class AddPicBean implements Serializable {

	private String mulu;
	private String file_name;
	private int width;
	private int height;
	private float radio;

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

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getRadio() {
		return radio;
	}

	public void setRadio(float radio) {
		this.radio = radio;
	}
}
