/*
 * All position state lives in mScrollY. setScrollPosition clamps it to the items, rounds it to
 * mCurrentItem and notifies listeners when that index changes, so drags, flings, snaps and
 * setCurrentItem all pass through it. Animated moves run on an OverScroller that computeScroll
 * reads each frame, and they end with justify snapping onto the nearest item. Call setViewAdapter
 * before setCurrentItem, since with no adapter there are no items and the index is ignored.
 */
package com.business.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.business.wheel.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll picker: a column of the adapter's items, of which visibleItems show, with the current
 * item in the middle between two lines. Dragging or flinging scrolls it, and it settles on the
 * item nearest the middle; tapping an item above or below scrolls to it. Each change of the
 * current item is reported to the changing listeners.
 */
public class WheelView extends View {
	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> mAdapter;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private int mCurrentItem = 0;
	/** Scroll in pixels: item i is in the middle when it is i * mItemHeight. */
	private int mScrollY = 0;
	/**
	 * Fixed in the constructor; all row positions and scroll targets are multiples of it.
	 */
	private int mItemHeight;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private Paint mTextPaint;
	private Paint mLinePaint;
	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mDownY, mLastY;
	private boolean mDragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint = new Paint();
		mLinePaint.setColor(Color.LTGRAY);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		// Rows are 2.2 text heights: 18sp at density 2 is 36px, giving a row of 79px.
		mItemHeight = (int) (textSize * 2.2f);
		mScroller = new OverScroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Shows the adapter's items; the current item stays, kept within the new items.
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		mAdapter = adapter;
		mScroller.abortAnimation();
		// Keeps the current index inside the new items: current 7 with a 3-item adapter gives
		// min(7, 2) = 2, and an empty or null adapter gives 0. Listeners hear of it only if the
		// index changes.
		setScrollPosition(Math.min(mCurrentItem, Math.max(0, getItemsCount() - 1)) * mItemHeight);
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Makes index the current item at once; an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// Stops a running animation, which would otherwise move the scroll away from the new item
		// on the next frame.
		mScroller.abortAnimation();
		setScrollPosition(index * mItemHeight);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private int getMaxScroll() {
		return Math.max(0, getItemsCount() - 1) * mItemHeight;
	}

	private void setScrollPosition(int y) {
		mScrollY = Math.max(0, Math.min(y, getMaxScroll()));
		// Rounds to the nearest row: with rows of 80, scroll 119 gives (119 + 40) / 80 = 1 and
		// scroll 120 gives 2.
		int item = (mScrollY + mItemHeight / 2) / mItemHeight;
		if (item != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = item;
			// Iterates a copy, so a listener may add listeners during the callback without
			// breaking the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
				listener.onChanged(this, old, item);
			}
		}
		invalidate();
	}

	/**
	 * Scrolls smoothly to put the current item in the middle.
	 */
	private void justify() {
		scrollToPosition(mCurrentItem * mItemHeight);
	}

	private void scrollToPosition(int target) {
		target = Math.max(0, Math.min(target, getMaxScroll()));
		// There is no animation when the wheel is already at the target; otherwise it runs a 200
		// ms scroll from the present position.
		if (target != mScrollY) {
			mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			setScrollPosition(mScroller.getCurrY());
			// A finished fling can stop between rows, so justify starts a short scroll onto the
			// current item; when the wheel already sits there nothing more runs.
			if (mScroller.isFinished()) {
				justify();
			} else {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxText = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = mAdapter.getItemText(i);
			if (text != null) {
				maxText = Math.max(maxText, (int) mTextPaint.measureText(text, 0, text.length()));
			}
		}
		int width = maxText + mItemHeight + getPaddingLeft() + getPaddingRight();
		int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Moves the baseline so the glyphs centre on itemY: ascent -30 and descent 8 give an
		// offset of 11.
		float textOffset = -(fm.ascent + fm.descent) / 2;
		// One extra row is drawn on each side so rows sliding in at the edges appear: scroll 240,
		// rows of 80 and 5 visible give rows 0 to 6.
		int first = mScrollY / mItemHeight - mVisibleItems / 2 - 1;
		int last = mScrollY / mItemHeight + mVisibleItems / 2 + 1;
		for (int i = Math.max(0, first); i <= Math.min(count - 1, last); i++) {
			CharSequence text = mAdapter.getItemText(i);
			if (text == null) {
				continue;
			}
			float itemY = centerY + i * mItemHeight - mScrollY;
			// Items fade with their distance from the middle; the current one is dark.
			float distance = Math.min(1f, Math.abs(itemY - centerY) / (mItemHeight * (mVisibleItems / 2f + 0.5f)));
			mTextPaint.setColor(i == mCurrentItem ? Color.BLACK : Color.GRAY);
			// setColor also resets alpha, so setAlpha must come after it; alpha falls from 255 in
			// the middle to 76 at distance 1.
			mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
			canvas.drawText(text, 0, text.length(), centerX, itemY + textOffset, mTextPaint);
		}
		float half = mItemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mDownY = event.getY();
			mLastY = mDownY;
			mDragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Moves within the touch slop stay a tap. mLastY is still mDownY here, so the first
			// drag step includes the whole slop distance.
			if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// A finger moving up lowers y and raises mScrollY: going from mLastY 300 to y 280
				// scrolls 20 pixels toward later items.
				setScrollPosition(mScrollY + (int) (mLastY - y));
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
					// Velocity is negated because a downward fling is positive but must lower
					// mScrollY; the fling stays between 0 and getMaxScroll.
					mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, getMaxScroll());
					ViewCompat.postInvalidateOnAnimation(this);
				} else {
					justify();
				}
			} else {
				// A tap on an item above or below the middle scrolls to it.
				int rows = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
				// A tap 100 pixels below the middle with rows of 80 gives round(1.25) = 1, the
				// next item; scrollToPosition clamps targets past either end.
				scrollToPosition((mCurrentItem + rows) * mItemHeight);
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			justify();
			recycleVelocityTracker();
			break;
		default:
			break;
		}
		return true;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
