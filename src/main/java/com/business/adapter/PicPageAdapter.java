/*
 * Pages through a fixed list of ImageViews, adding each one to the ViewPager when its page is
 * created and removing it when the page is destroyed.
 */
package com.business.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片浏览的ViewPager适配器: one page per ImageView handed in, in the same order.
 */
public class PicPageAdapter extends PagerAdapter {

	private List<ImageView> views;

	public PicPageAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the ImageView itself, so an identity
		// comparison matches each page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The same ImageView instance is added again later, so it must be removed here; adding a
		// view that still has a parent throws.
		container.removeView((View) object);
	}
}
