// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase):
// a vertical layout of a header and a scrolling view. Pulling down while the view is at its start
// opens the header; released past its full height it starts a refresh (OnRefreshListener) and
// stays open until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final String PULL_LABEL = "下拉刷新";
	private static final String RELEASE_LABEL = "松开刷新";
	private static final String REFRESHING_LABEL = "正在刷新...";

	private final T mRefreshableView;
	private final LinearLayout mHeader;
	private final TextView mHeaderLabel;
	private final TextView mLastUpdatedLabel;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	private float mInitialY, mInitialX;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeader = new LinearLayout(context);
		mHeader.setOrientation(VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderLabel = new TextView(context);
		mHeaderLabel.setTextColor(Color.DKGRAY);
		mHeaderLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mHeaderLabel.setText(PULL_LABEL);
		mLastUpdatedLabel = new TextView(context);
		mLastUpdatedLabel.setTextColor(Color.GRAY);
		mLastUpdatedLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mLastUpdatedLabel.setVisibility(View.GONE);
		mHeader.addView(mHeaderLabel);
		mHeader.addView(mLastUpdatedLabel);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * Makes the scrolling view this layout holds.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Whether the scrolling view is at its start, so that a pull down opens the header.
	 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mLastUpdatedLabel.setText(label);
				mLastUpdatedLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
			}
		};
	}

	/**
	 * Typeface of the header texts.
	 */
	public void setTypeface(Typeface typeface) {
		mHeaderLabel.setTypeface(typeface);
		mLastUpdatedLabel.setTypeface(typeface);
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/**
	 * Ends a refresh: the header closes.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLabel.setText(PULL_LABEL);
		// The header shuts at once here, whereas the library scrolls it shut with an animation.
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			mHeader.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mInitialX = ev.getX();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialY;
			if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mInitialX) && isReadyForPullStart()) {
				mInitialY = ev.getY();
				mBeingDragged = true;
			}
			break;
		default:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			mInitialX = ev.getX();
			return isReadyForPullStart();
		case MotionEvent.ACTION_MOVE:
			mBeingDragged = true;
			// The header opens by half the finger's way, as a pull against resistance.
			int height = Math.max(0, (int) ((ev.getY() - mInitialY) / 2));
			setHeaderHeight(height);
			mHeaderLabel.setText(height >= mHeaderHeight ? RELEASE_LABEL : PULL_LABEL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mBeingDragged) {
				return false;
			}
			mBeingDragged = false;
			if (mHeader.getLayoutParams().height >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				mHeaderLabel.setText(REFRESHING_LABEL);
				setHeaderHeight(mHeaderHeight);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * Told when a pull starts a refresh.
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}
}
