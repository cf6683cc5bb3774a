/*
 * Template base for support fragments whose view is built in onCreateView; subclasses supply the
 * abstract steps and get clicks through widgetClick. mContextView is replaced each time
 * onCreateView runs, so $ works only after inflation.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.business.application.AppContext;
import com.business.util.ToastUtil;

/**
 * 模板 fragment 基类. onCreateView runs initParms(arguments), inflates bindLayout(), then
 * initView, setListener and doBusiness in that order. Views registered with
 * setOnClickListener(this) are passed to widgetClick.
 */
public abstract class BaseCommonFragment extends Fragment implements View.OnClickListener {

	protected AppContext mAppContext;

	protected Typeface mTypeface;

	protected View mContextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs on every onCreateView, e.g. when the fragment comes back from the back stack, so
		// all steps below repeat too.
		mAppContext = (AppContext) getActivity().getApplication();
		mTypeface = mAppContext.getTypeface();
		initParms(getArguments());
		// attachToRoot is false because the fragment manager adds the returned view to container;
		// attaching here as well would give the view a parent twice.
		mContextView = inflater.inflate(bindLayout(), container, false);
		initView(mContextView);
		setListener();
		doBusiness(getActivity());
		return mContextView;
	}

	/**
	 * Reads the fragment arguments (null when there are none).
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
		// Searches only this fragment's own view, so it gives null before onCreateView or for ids
		// outside the layout.
		return (T) mContextView.findViewById(resId);
	}

	protected void showToast(String msg) {
		ToastUtil.showCenterToast(getActivity(), msg);
	}

	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(getActivity(), clz);
		// A null bundle starts the activity with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
