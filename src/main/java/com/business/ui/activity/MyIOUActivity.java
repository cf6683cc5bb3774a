/*
 * Shows the user's IOUs in two tabs, with one IouFragment per status. The starting tab comes from
 * the "flag" extra. onResume sets a new adapter on every resume and puts the pager back on the
 * saved tab, while doBusiness only sets the title.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.business.ui.fragment.IouFragment;
import com.business.view.PagerSlidingTabStrip;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class MyIOUActivity extends BaseCommonFragmentActivity{
	
	private PagerSlidingTabStrip mTabs;
	private ViewPager mViewPager;
	/**
	 * Labels for the two tabs; getCount follows the length of this array.
	 */
	private String[] titles = {"欠款中","已还款"};
	private List<IouFragment> mFragments = new ArrayList<IouFragment>();
	private int currentIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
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
		// A flag of 1 starts on the second tab; without extras the pager stays on tab 0.
		if(parms!=null){
			currentIndex = parms.getInt("flag", 0);
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		mTopBar.setTopbarTitle("我的欠条");
	}

	@Override
	public void setListener() {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter is set on each resume, and the pager returns to the tab last viewed, or
		// to currentIndex the first time.
		if (mViewPager.getAdapter() != null) {
			currentIndex = mViewPager.getCurrentItem();
		}
		mViewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), titles));
		mTabs.setViewPager(mViewPager);
		mViewPager.setCurrentItem(currentIndex);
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
			// The status passed to the fragment is one more than the tab position: tab 0 sends "1"
			// and tab 1 sends "2".
			IouFragment f = null;
			switch (position) {
			case 0:
				f = IouFragment.newInstance("1");
				break;
			case 1:
				f = IouFragment.newInstance("2");
				break;
			}
			return f;
		}

	}

}
