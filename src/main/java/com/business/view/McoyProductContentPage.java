/*
 * Wraps an already built view as a page for McoySnapPageLayout, handing it back from getRootView.
 */
package com.business.view;

import android.content.Context;
import android.view.View;

import com.business.bean.ResponseBaoPinBean;

public class McoyProductContentPage implements McoySnapPageLayout.McoySnapPage {
	private View rootView = null;
	private Context context;
	private ResponseBaoPinBean mBean;

	public McoyProductContentPage(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	public McoyProductContentPage(Context context, View rootView, ResponseBaoPinBean bean) {
		this.context = context;
		this.rootView = rootView;
		this.mBean = bean;
		initView(rootView);
	}

	private void initView(View rootView) {
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	/**
	 * The page always reports being at its top and never at its bottom, whatever the scroll
	 * position of its content.
	 */
	@Override
	public boolean isAtTop() {
		return true;
	}

	@Override
	public boolean isAtBottom() {
		return false;
	}

}
