/*
 * A static screen with a titled top bar whose back button closes it; it loads no data and handles
 * no other clicks.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

/**
 * 评价成功
 * 
 */
public class CommentSuccessActivity extends BaseCommonActivity {
	private TopBarLayout layout_topbar;

	@Override
	public int bindLayout() {
		return R.layout.activity_comment_success;
	}

	/**
	 * Nothing is read from the launching bundle.
	 */
	@Override
	protected void initParms(Bundle parms) {
		
	}
	
	@Override
	public void initView(View view) {
		layout_topbar=(TopBarLayout)$(R.id.comment_success_topbar);
		layout_topbar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topbar.setTopbarTitle("评价成功");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void doBusiness(Context mContext) {
	}
}
