package com.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red badge with a count, shown on the top right corner of a target view. The target is put
 * into a FrameLayout that takes its place and layout params in the parent, and the badge is
 * added over it. It starts hidden; show() and hide() toggle it.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		this(context, target, 0);
	}

	/**
	 * When the target is a ViewGroup holding several items (a tab bar), index names the child that
	 * gets the badge. A target without children gets the badge itself.
	 */
	public BadgeView(Context context, View target, int index) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setMinWidth((int) (16 * density));
		setMinHeight((int) (16 * density));
		setPadding((int) (4 * density), 0, (int) (4 * density), 0);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackground(background);
		setVisibility(View.GONE);
		if (target instanceof ViewGroup && index < ((ViewGroup) target).getChildCount()) {
			target = ((ViewGroup) target).getChildAt(index);
		}
		applyTo(target);
	}

	private void applyTo(View target) {
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		int position = parent.indexOfChild(target);
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, position, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
