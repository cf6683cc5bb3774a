/*
 * onMeasure and onLayout walk the visible children in the same order with the same wrap rule, so
 * the rows that are measured are the rows that get placed. A child's footprint is its measured
 * size plus its margins; a row is as tall as its tallest footprint, and rows stack downward with
 * mMarginHeight between them. The layout-params overrides make sure every child carries
 * MarginLayoutParams, which both passes cast to.
 */
package com.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit the
 * width. Children take MarginLayoutParams; setMarginHeight adds a gap between rows.
 */
public class FlowLayout extends ViewGroup {
	/** Extra space between two rows, in pixels. */
	private int mMarginHeight;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMarginHeight(int marginHeight) {
		mMarginHeight = marginHeight;
		// The row gap changes the total height, so the view must be measured again.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit nothing wraps and all children form one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
		boolean firstLine = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			// Each child is measured against the full width, not against the space left in the
			// current row.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test puts a child wider than the whole width on a row of its own
			// instead of leaving an empty row before it.
			if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
				// The first row gets no gap above it. Example: rows 40 and 30 high with a gap of
				// 10 measure 40 + 10 + 30 = 80, plus padding.
				height += lineHeight + (firstLine ? 0 : mMarginHeight);
				firstLine = false;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
			usedWidth = Math.max(usedWidth, lineWidth);
		}
		// The last row is still open after the loop; with no visible children the height is only
		// the padding.
		if (lineWidth > 0) {
			height += lineHeight + (firstLine ? 0 : mMarginHeight);
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the result within an AT_MOST limit and uses an EXACTLY size as given.
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as in onMeasure: x past the left padding means the row already holds
			// a child.
			if (x > getPaddingLeft() && x + childWidth > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mMarginHeight;
				lineHeight = 0;
			}
			// The margins offset the child inside its footprint.
			int left = x + lp.leftMargin;
			int top = y + lp.topMargin;
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// When this returns false, ViewGroup converts the params through
		// generateLayoutParams(LayoutParams) on addView, so the MarginLayoutParams casts in both
		// passes hold.
		return p instanceof MarginLayoutParams;
	}
}
