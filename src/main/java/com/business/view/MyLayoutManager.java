package com.business.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for a RecyclerView inside a ScrollView. LinearLayoutManager measures
 * itself from its items (auto measure), so a wrap_content RecyclerView takes the height of its
 * items instead of the whole screen.
 */
public class MyLayoutManager extends LinearLayoutManager {

	public MyLayoutManager(Context context) {
		super(context);
	}
}
