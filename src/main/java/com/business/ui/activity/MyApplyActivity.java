/*
 * Shows the user's applications in four swipeable tabs, with one ApplyFragment per tab. initParms
 * reads the starting tab from the "flag" extra. doBusiness sets the adapter, binds the tab strip
 * to the pager that now has the adapter, and then jumps to the starting tab.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.business.ui.fragment.ApplyFragment;
import com.business.view.PagerSlidingTabStrip;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class MyApplyActivity extends BaseCommonFragmentActivity{
	
	private PagerSlidingTabStrip mTabs;
	private ViewPager mViewPager;
	/**
	 * Tab labels; their count is what getCount returns, so getItem needs a case for each index.
	 */
	private String[] titles = {"全部","审核中","已通过","已驳回"};
	private List<ApplyFragment> mFragments = new ArrayList<ApplyFragment>();
	private int currentIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		// Uses the same layout and view ids as MyIOUActivity.
		return R.layout.activity_my_iou;
	}

	@Override
	public void initView(View view) {
		mViewPager = (ViewPager) $(R.id.my_iou_pager);
		mTabs = (PagerSlidingTabStrip) $(R.id.my_iou_tabs);
		mTopBar = (TopBarLayout) $(R.id.my_iou_topbar);
	}

	@Override
	public void widgetClick(View v) {
	}

	@Override
	protected void initParms(Bundle parms) {
		// Without extras the pager opens on the first tab; a flag of 2 opens the third tab.
		if(parms!=null){
			currentIndex = parms.getInt("flag", 0);
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		mTopBar.setTopbarTitle("低价申请");
		mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), titles));
		mTabs.setViewPager(mViewPager);
		mViewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void setListener() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public class MyAdapter extends FragmentPagerAdapter {
		
		String[] _titles;
		
		public MyAdapter(FragmentManager fm,String[] titles) {
			super(fm);
			_titles = titles;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return _titles[position];
		}

		@Override
		public int getCount() {
			return _titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Each tab position is passed to its fragment in string form, so position 2 builds
			// newInstance("2"). A position with no case returns null.
			ApplyFragment f = null;
			switch (position) {
			case 0:
				currentIndex = 0;
				f = ApplyFragment.newInstance("0");
				break;
			case 1:
				currentIndex = 1;
				f = ApplyFragment.newInstance("1");
				break;
			case 2:
				currentIndex = 2;
				f = ApplyFragment.newInstance("2");
				break;
			case 3:
				currentIndex = 3;
				f = ApplyFragment.newInstance("3");
				break;
			}
			return f;
		}

	}

}
