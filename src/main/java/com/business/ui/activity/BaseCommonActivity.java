package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.business.application.AppContext;
import com.business.util.ToastUtil;

/**
 * 模板页面基类. onCreate runs initParms(intent extras), inflates bindLayout(), then initView,
 * setListener and doBusiness in that order. Views registered with setOnClickListener(this) are
 * passed to widgetClick. It is a FragmentActivity, so pages that hold support fragments use it too.
 */
public abstract class BaseCommonActivity extends FragmentActivity implements View.OnClickListener {

	protected AppContext mApplication;

	protected Typeface mTypeface;

	protected View mContextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (AppContext) getApplication();
		mTypeface = mApplication.getTypeface();
		initParms(getIntent().getExtras());
		mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
		setContentView(mContextView);
		initView(mContextView);
		setListener();
		doBusiness(this);
	}

	/**
	 * Reads the intent extras (null when there are none).
	 */
	protected void initParms(Bundle parms) {
	}

	public abstract int bindLayout();

	public abstract void initView(View view);

	public abstract void setListener();

	public abstract void doBusiness(Context mContext);

	public abstract void widgetClick(View v);

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T $(int resId) {
		return (T) findViewById(resId);
	}

	protected void showToast(String msg) {
		ToastUtil.showCenterToast(this, msg);
	}

	public void startActivity(Class<?> clz) {
		startActivity(clz, null);
	}

	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
