/*
 * Hosts two fragments in one container and shows one at a time by hiding the other, building each
 * one the first time it is needed. initView first recovers any fragments the manager restored
 * after a recreation. It then selects tab 0 in a single transaction. The intent's "index" extra is
 * read into a field when the activity is created.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.business.ui.fragment.CategoryBrandFragment;
import com.business.ui.fragment.CategoryFenleiFragment;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

public class CategoryActivity extends BaseCommonFragmentActivity{
	private ImageView img_search;
 
	private CategoryFenleiFragment fragment_fenlei;
	private CategoryBrandFragment fragment_brand;

	private FragmentManager mFragmentManager;

	private FrameLayout layout_content;
	
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the extra is absent.
		index = getIntent().getIntExtra("index", 0);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_category;
	}

	@Override
	public void initView(View view) {
		layout_content = (FrameLayout) view.findViewById(R.id.category_content);
		
		mTopBar = (TopBarLayout) $(R.id.category_topbar);
		mTopBar.setTopbarTitle("分类");
		
		mFragmentManager = getSupportFragmentManager();
		// After a recreation the manager has restored both fragments. They go back into the
		// fields, so setTabSelection shows them instead of adding new copies.
		for (Fragment fragment : mFragmentManager.getFragments()) {
			if (fragment instanceof CategoryFenleiFragment) {
				fragment_fenlei = (CategoryFenleiFragment) fragment;
			} else if (fragment instanceof CategoryBrandFragment) {
				fragment_brand = (CategoryBrandFragment) fragment;
			}
		}
		setTabSelection(0);
	}
 
	@Override
	public void widgetClick(View v) {
		 
		
	}

	@Override
	public void doBusiness(Context mContext) {
		
	}

	@Override
	public void setListener() {
	}
 
	/**
	 * Index 0 is the CategoryFenleiFragment and 1 is the CategoryBrandFragment; any other value
	 * only hides both.
	 */
	private void setTabSelection(int index) {

		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 隐藏所有的Fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			// A fragment is added to the container only once; later selections reuse it with show.
			if (fragment_fenlei == null) {
				fragment_fenlei = new CategoryFenleiFragment();
				transaction.add(R.id.category_content, fragment_fenlei);
			} else {
				transaction.show(fragment_fenlei);
			}
			if(fragment_fenlei!=null){
				fragment_fenlei.onPause();
			}
			break;
		case 1:
			if (fragment_brand == null) {
				fragment_brand = new CategoryBrandFragment();
				transaction.add(R.id.category_content, fragment_brand);
			} else {
				transaction.show(fragment_brand);
			}
			if(fragment_brand!=null){
				fragment_brand.onPause();
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments already created are hidden; one not yet created has nothing in the
		// container.
		if (fragment_fenlei != null) {
			transaction.hide(fragment_fenlei);
		}
		if (fragment_brand != null) {
			transaction.hide(fragment_brand);
		}
	}

}
