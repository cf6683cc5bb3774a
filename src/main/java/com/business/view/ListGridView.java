package com.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all of its rows, so that it shows every cell inside a ScrollView or
 * inside a list row.
 */
public class ListGridView extends GridView {

	public ListGridView(Context context) {
		super(context);
	}

	public ListGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec holds makes GridView add up the heights of all rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
