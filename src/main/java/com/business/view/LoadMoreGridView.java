package com.business.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid that grows with the cells its adapter holds: every row is measured, so cells added to the
 * adapter show below the others inside the enclosing ScrollView.
 */
public class LoadMoreGridView extends ListGridView {

	public LoadMoreGridView(Context context) {
		super(context);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
