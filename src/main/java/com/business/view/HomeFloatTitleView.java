/*
 * Three-tab selector strip inflated from layout_home_float_title. The one- and two-argument
 * constructors inflate it and then call init, which finds the three TextViews, sends their clicks
 * to this view and highlights tab 0. A click maps the tab's id to position 0, 1 or 2 and stores it
 * in index. It then restyles through setSelected, which runs resetStyle and then setStyle, and
 * reports the position to the OnFloatStateChangedListener if one is set. Calling setSelected
 * directly restyles the tabs without notifying the listener.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/**
 * 首页列表标题栏
 * 
 */
public class HomeFloatTitleView extends LinearLayout implements View.OnClickListener {
	// 标题栏索引值,用于分类条目
	private int index = 0;
	/**
	 * Tabs at positions 0, 1 and 2, drawn with the left, center and right shapes; init needs the
	 * inflated layout to contain their ids.
	 */
	private TextView mHotTv, mNewTv, mMonthHotTv;
	/**
	 * Null until setFloatChangeListener is called; until then clicks still restyle the tabs but
	 * report nothing.
	 */
	private OnFloatStateChangedListener mListener;

	public HomeFloatTitleView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_home_float_title, this, true);
		init();
	}

	public HomeFloatTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_home_float_title, this, true);
		init();
	}

	public HomeFloatTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		mHotTv = (TextView) findViewById(R.id.hometitle_float_hot);
		mNewTv = (TextView) findViewById(R.id.hometitle_float_new);
		mMonthHotTv = (TextView) findViewById(R.id.hometitle_float_monthhot);

		// 添加事件
		mHotTv.setOnClickListener(this);
		mNewTv.setOnClickListener(this);
		mMonthHotTv.setOnClickListener(this);

		// Starts with tab 0 highlighted, matching index's initial value of 0.
		setStyle(0, mHotTv);
	}

	// 恢复所有样式
	private void resetStyle() {
		mHotTv.setTextColor(getResources().getColor(R.color.order_title_nor));
		mNewTv.setTextColor(getResources().getColor(R.color.order_title_nor));
		mMonthHotTv.setTextColor(getResources().getColor(R.color.order_title_nor));

		mHotTv.setBackground(getResources().getDrawable(R.drawable.titlebar_nor_left_shape));
		mNewTv.setBackground(getResources().getDrawable(R.drawable.titlebar_nor_center_shape));
		mMonthHotTv.setBackground(getResources().getDrawable(R.drawable.titlebar_nor_right_shape));
	}

	/**
	 * 设置item条目选择
	 * 
	 * @param position
	 *            标题栏索引值,用于分类条目
	 */
	public void setSelected(int position) {
		// Each case clears all three tabs before highlighting one, so only one tab looks selected.
		// Any other position leaves the styling untouched, and index is not changed here even for
		// valid positions.
		switch (position) {
		case 0:
			resetStyle();
			setStyle(0, mHotTv);
			break;
		case 1:
			resetStyle();
			setStyle(1, mNewTv);
			break;
		case 2:
			resetStyle();
			setStyle(2, mMonthHotTv);
			break;
		default:
			break;
		}
	}

	// 设置单独的选中样式
	@SuppressWarnings("deprecation")
	private void setStyle(int position, TextView tv) {
		// Selected text is white for every position; the switch then picks the pressed shape for
		// the tab's place, e.g. position 1 gets the center shape.
		tv.setTextColor(getResources().getColor(com.mingle.sweetsheet.R.color.white));
		switch (position) {
		case 0:
			tv.setBackground(getResources().getDrawable(R.drawable.titlebar_press_left_shape));
			break;
		case 1:
			tv.setBackground(getResources().getDrawable(R.drawable.titlebar_press_center_shape));
			break;
		case 2:
			tv.setBackground(getResources().getDrawable(R.drawable.titlebar_press_right_shape));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置标题字体
	 */
	public void setTitleTypeface(Typeface tf) {
		mHotTv.setTypeface(tf);
		mNewTv.setTypeface(tf);
		mMonthHotTv.setTypeface(tf);
	}

	/**
	 * 添加监听者
	 */
	public void setFloatChangeListener(OnFloatStateChangedListener listener) {
		this.mListener = listener;
	}

	/**
	 * 监听回调
	 * 
	 */
	public interface OnFloatStateChangedListener {
		/**
		 * 回调接口
		 * 
		 * @param position
		 *            具体点击条目的值
		 */
		void onChange(int position);
	}

	/**
	 * 设置点击过滤
	 */
	@Override
	public void onClick(View v) {
		// Example: tapping the new tab sets index to 1 and restyles so only that tab is white on
		// the center pressed shape, then calls onChange(1).
		switch (v.getId()) {
		case R.id.hometitle_float_hot:
			index = 0;
			setSelected(index);
			break;
		case R.id.hometitle_float_new:
			index = 1;
			setSelected(index);
			break;
		case R.id.hometitle_float_monthhot:
			index = 2;
			setSelected(index);
			break;
		default:
			break;
		}
		if (mListener != null) {
			mListener.onChange(index);
		}
	}

}
