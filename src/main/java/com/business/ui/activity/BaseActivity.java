/*
 * Base for plain activities: onCreate casts the application to AppContext and takes its shared
 * typeface, so subclasses must call super.onCreate before using mAppContext or mTypeface.
 */
package com.business.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.business.application.AppContext;

/**
 * 页面基类: gives subclasses the application (mAppContext), the shared typeface and $(id).
 */
public class BaseActivity extends Activity {

	protected AppContext mAppContext;

	protected Typeface mTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = (AppContext) getApplication();
		mTypeface = mAppContext.getTypeface();
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T $(int resId) {
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// at the caller's assignment.
		return (T) findViewById(resId);
	}
}
