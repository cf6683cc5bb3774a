package com.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/**
 * Tab row bound to a ViewPager: one tab per page, titled by the adapter's getPageTitle, sharing
 * the width. Tapping a tab shows its page; the tab of the page shown is selected (isSelected, in
 * the highlight colour) and a bar under it follows the pager while it is swiped.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	/** Page at the left of the indicator while swiping, and how far it is swiped (0 to 1). */
	private int mScrollPosition;
	private float mScrollOffset;
	private Paint mIndicatorPaint;
	private int mIndicatorHeight;
	private int mSelectedColor, mNormalColor;

	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mScrollPosition = position;
			mScrollOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			updateTabStyles(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mSelectedColor = ContextCompat.getColor(context, R.color.order_title_press);
		mNormalColor = ContextCompat.getColor(context, R.color.order_title_nor);
		mIndicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
		mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mIndicatorPaint.setColor(mSelectedColor);
	}

	/**
	 * Builds the tabs from the pager's adapter, which must be set before, and follows the pager
	 * from now on. Binding again (to the same or another pager) rebuilds the tabs.
	 */
	public void setViewPager(ViewPager pager) {
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		pager.addOnPageChangeListener(mPageListener);
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		mScrollPosition = pager.getCurrentItem();
		mScrollOffset = 0;
		updateTabStyles(pager.getCurrentItem());
	}

	private void updateTabStyles(int selected) {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			tab.setSelected(i == selected);
			tab.setTextColor(i == selected ? mSelectedColor : mNormalColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabsContainer.getChildCount();
		if (count == 0 || mScrollPosition >= count) {
			return;
		}
		View tab = mTabsContainer.getChildAt(mScrollPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		if (mScrollOffset > 0 && mScrollPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mScrollPosition + 1);
			left += (next.getLeft() - left) * mScrollOffset;
			right += (next.getRight() - right) * mScrollOffset;
		}
		int height = getHeight();
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
	}
}
