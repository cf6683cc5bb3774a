package com.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List whose screen loads the next page when its end comes into view; the screen watches that
 * through setOnScrollListener and appends the rows to the adapter.
 */
public class LoadMoreListView extends ListView {

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
