/*
 * Shows a row of remote images in a ViewPager with one dot per ad below it, and moves to the next
 * page every five seconds. setData rebuilds the image views, dots, adapter and page listener from
 * a list of AdBean, then starts a Handler chain whose Runnable moves the pager and reposts itself.
 * A touch pauses that chain and lifting the finger restarts it; detaching from the window removes
 * it and reattaching posts it again. The page listener keeps currentItem and the highlighted dot
 * in step with the page the pager lands on.
 */
package com.business.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.bean.AdBean;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

	private static boolean isAutioPlay = true;//是否自动播放banner，默认true
	/**
	 * Seconds; every use multiplies by 1000 because postDelayed takes milliseconds.
	 */
	private static final int TIME_INTERVAL = 5;//banner自动切换时间

	private ViewPager viewPager;
	/**
	 * Counter for the auto-advance: the runnable increments it and onPageSelected resets it to the
	 * landed page's dot index, so after a swipe the next tick continues from the page swiped to.
	 */
	private int currentItem = 0;//当前显示的图片
	private int[] imageResIds;
	private List<ImageView> dotImageViews;//指示点集合
	private List<SimpleDraweeView> imageViews;
	private LinearLayout dotLayout;//下边点的布局

	private Context context;
	/**
	 * Bound to the Looper of the thread that constructs the view, so the runnable runs on that
	 * thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Null until the first setData; onAttachedToWindow checks for that before posting.
	 */
	private Runnable runnable;

	public SlideShowView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor runs init, so only a view built from XML has the pager, dot layout and
	 * lists that setData uses.
	 */
	public SlideShowView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		init();
	}

	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(){
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		dotLayout = (LinearLayout)findViewById(R.id.dotviews_layout);

		imageViews = new ArrayList<SimpleDraweeView>();
		dotImageViews = new ArrayList<ImageView>();
	}

	public void setData(final List<AdBean> adBeans){
		imageViews.clear();
		dotImageViews.clear();
		dotLayout.removeAllViews();
		// Removes the previous chain before the field is replaced; otherwise the old runnable, no
		// longer reachable through the field, would keep reposting and moving the pager alongside
		// the new one.
		handler.removeCallbacks(runnable);
		runnable=new Runnable() {
			@Override
			public void run() {
				// An empty list ends the chain here without reposting.
				if (adBeans.isEmpty()){
					return;
				}
				// With 3 ads, currentItem 2 becomes 3 and 3 % 3 = 0, so the pager wraps back to
				// the first page.
				currentItem++;
				viewPager.setCurrentItem(currentItem % adBeans.size());
				handler.postDelayed(this, TIME_INTERVAL*1000);
			}
		};
		initImageViews(adBeans);
		// 只有一张图时再添加一份，保证可以轮播
		if (adBeans.size() < 2){
			initImageViews(adBeans);
		}
		// Dots follow adBeans, not imageViews, so a single ad gets one dot even though the pager
		// has two pages.
		for (int i = 0; i < adBeans.size(); i++){
			ImageView imageView = new ImageView(context);
	        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
	                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        // Margins are in pixels, 10 on each side.
	        lp.setMargins(10,0,10,0);
	        imageView.setLayoutParams(lp);
			// Only the first dot starts highlighted; onPageSelected moves the highlight
			// afterwards.
			if (i == 0){
				imageView.setBackgroundResource(R.drawable.dot_select);
			}else{
				imageView.setBackgroundResource(R.drawable.dot_nor);
			}
			dotImageViews.add(imageView);
			dotLayout.addView(imageView);
		}

		viewPager.setFocusable(true);
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.addOnPageChangeListener(new MyPagerChangeListener());
		viewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handler.removeCallbacks(runnable);
					break;
				case MotionEvent.ACTION_UP:
					handler.removeCallbacks(runnable);
					// Removing first leaves a single pending post, so the next advance comes a
					// full interval after the finger lifts.
					handler.postDelayed(runnable, TIME_INTERVAL*1000);
					break;
				case MotionEvent.ACTION_MOVE:
					handler.removeCallbacks(runnable);
					break;
				default:
					break;
				}
				// Returning false leaves the event to the ViewPager, so swiping still works while
				// the timer is paused.
				return false;
			}
		});

		// The first advance comes one interval after setData, not at once.
		handler.postDelayed(runnable, TIME_INTERVAL*1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes the auto-advance that a detach stopped.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, TIME_INTERVAL*1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The runnable reposts itself, so it is removed here or it would outlive the screen.
		handler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	private void initImageViews(final  List<AdBean> adBeans){
		for (int i = 0; i < adBeans.size(); i++){
			AdBean adBean=adBeans.get(i);
			SimpleDraweeView simpleDraweeView=new SimpleDraweeView(context);
			simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each image address joins a fixed host with the bean's getMulu and getFilename
			// values, separated by slashes.
			Uri uri=Uri.parse("http://cdn.mall.example/"+adBean.getMulu()+"/"+ adBean.getFilename());
			simpleDraweeView.setImageURI(uri);
			simpleDraweeView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			imageViews.add(simpleDraweeView);
		}


	}

	/**
	 * Pages map onto imageViews, and the page key is the view itself, which isViewFromObject
	 * compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position){
			// Maps a page position onto the image list by the image count: with 3 images, position
			// 4 shows image 1; a single ad's two pages show its two copies.
			int index = position%imageViews.size();
			if (index < 0){
				index = imageViews.size();
			}
			SimpleDraweeView simpleDraweeView=imageViews.get(index);
			// 先从原来的父布局中移除，再添加到ViewPager
			ViewParent vp = simpleDraweeView.getParent();
			// A View can have only one parent and addView throws if it already has one, so the
			// view is first detached from any earlier parent.
			if (vp != null){
				ViewGroup parent = (ViewGroup)vp;
				parent.removeView(simpleDraweeView);
			}
			((ViewPager)container).addView(imageViews.get(index));
			return simpleDraweeView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
	}

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				isAutioPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
				isAutioPlay = false;
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Dividing by the dot count folds a single ad's duplicated page onto its one dot: with
			// one dot, pages 0 and 1 both give index 0.
			currentItem = (pos % dotLayout.getChildCount());
			// Resets every dot before highlighting one, so exactly one stays selected.
			for (int i = 0; i < dotLayout.getChildCount(); i++){
				dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_nor);
			}
			dotLayout.getChildAt(currentItem).setBackgroundResource(R.drawable.dot_select);
		}
	}

}
