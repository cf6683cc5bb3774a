package com.business.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.example.wholesalebusiness.R;

/**
 * Vertical layout of three children: the top part (child 0), the bar that sticks (child 1) and
 * the ViewPager with id id_stickynavlayout_viewpager. The pager is as tall as the layout less the
 * bar, so the layout scrolls by the height of the top part: a list in the pager scrolling up
 * first scrolls the top part away (nested scrolling) until the bar sticks at the top, and
 * scrolling down brings it back once the list is at its start. A vertical drag on the top part or
 * the bar scrolls too. Every change of the scroll is reported to OnChangeRefresh.
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {
	private View mTop;
	private View mNav;
	private ViewPager mViewPager;
	private int mTopViewHeight;
	private OverScroller mScroller;
	private NestedScrollingParentHelper mParentHelper;
	private OnChangeRefresh mRefresh;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastY;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new OverScroller(context);
		mParentHelper = new NestedScrollingParentHelper(this);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRefresh(OnChangeRefresh refresh) {
		mRefresh = refresh;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTop = getChildAt(0);
		mNav = getChildAt(1);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mTop == null || mNav == null || mViewPager == null) {
			return;
		}
		// The top part takes its full height, however tall; the pager fills what the bar leaves.
		LayoutParams topLp = (LayoutParams) mTop.getLayoutParams();
		mTop.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight()
				+ topLp.leftMargin + topLp.rightMargin, topLp.width), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int pagerHeight = Math.max(0, getMeasuredHeight() - mNav.getMeasuredHeight());
		mViewPager.measure(MeasureSpec.makeMeasureSpec(mViewPager.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
		// The scroll at which the bar reaches the top: the top part with its margins and the bar's
		// top margin.
		mTopViewHeight = topLp.topMargin + mTop.getMeasuredHeight() + topLp.bottomMargin
				+ ((LayoutParams) mNav.getLayoutParams()).topMargin;
		if (getScrollY() > mTopViewHeight) {
			scrollTo(0, mTopViewHeight);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		y = Math.max(0, Math.min(y, mTopViewHeight));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
			if (mRefresh != null) {
				// Pull to refresh only makes sense while the top part is fully shown.
				mRefresh.onEnable(y == 0, y);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private void fling(int velocityY) {
		mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int axes) {
		mParentHelper.onNestedScrollAccepted(child, target, axes);
		mScroller.abortAnimation();
	}

	@Override
	public void onStopNestedScroll(View target) {
		mParentHelper.onStopNestedScroll(target);
	}

	@Override
	public int getNestedScrollAxes() {
		return mParentHelper.getNestedScrollAxes();
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		if (canTake(target, dy)) {
			int before = getScrollY();
			scrollBy(0, dy);
			consumed[1] = getScrollY() - before;
		}
	}

	@Override
	public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
		if (canTake(target, velocityY)) {
			fling((int) velocityY);
			return true;
		}
		return false;
	}

	@Override
	public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
		return false;
	}

	/**
	 * Moving up (dy > 0) is the layout's while the top part shows; moving down is the layout's once
	 * the inner list is back at its start.
	 */
	private boolean canTake(View target, float dy) {
		return (dy > 0 && getScrollY() < mTopViewHeight)
				|| (dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mScroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Only drags that start above the pager; the pager's lists move the layout by nested
			// scrolling.
			boolean aboveViewPager = mViewPager != null && mDownY + getScrollY() < mViewPager.getTop();
			if (aboveViewPager && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
				mLastY = ev.getY();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			scrollBy(0, (int) (mLastY - y));
			mLastY = y;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	/**
	 * isEnable is true when the top part is fully shown (scroll 0); y is the scroll in pixels.
	 */
	public interface OnChangeRefresh {
		void onEnable(boolean isEnable, int y);
	}
}
