/*
 * ImageView that acts as a radio box: isChecked holds the state, and setChecked swaps between the
 * normal and pressed backgrounds.
 */
package com.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.wholesalebusiness.R;

/**
 * Radiobox of imageview
 */
public class RadioImageView extends ImageView {
	private boolean isChecked;

	public RadioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	public RadioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * Without attributes the flag stays false and no background is set here.
	 */
	public RadioImageView(Context context) {
		super(context);

	}

	/**
	 * Init view
	 */
	private void init(AttributeSet attrs) {
		// Reads the first styleable attribute as the initial checked flag, defaulting to false;
		// the TypedArray is recycled once it has been read.
		TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.RadioImageView);
		boolean bChecked = t.getBoolean(0, false);
		setChecked(bChecked);
		isChecked = bChecked;
		// Replaces the background chosen by setChecked with the selector drawable, so the look
		// comes from the selector until the next setChecked call.
		setBackgroundResource(R.drawable.radiobutton_selector);
		t.recycle();
	}

	/**
	 * Get checked state
	 */

	public boolean getChecked() {
		return isChecked;
	}

	/**
	 * Set checked state
	 */
	public void setChecked(boolean bChecked) {
		isChecked = bChecked;
		if (isChecked)
			setBackgroundResource(R.drawable.radiobutton_pressed);
		else
			setBackgroundResource(R.drawable.radiobutton_normal);
	}

}
