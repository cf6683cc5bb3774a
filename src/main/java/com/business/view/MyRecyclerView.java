package com.business.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal picture strip placed inside a vertical ScrollView, laid out by MyLayoutManager.
 * It leaves vertical scrolling to the ScrollView.
 */
public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context) {
		super(context);
		setNestedScrollingEnabled(false);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNestedScrollingEnabled(false);
	}

	public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setNestedScrollingEnabled(false);
	}
}
