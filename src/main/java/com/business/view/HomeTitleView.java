/*
 * Home list header with three tabs, inflated from layout_home_title. The one- and two-argument
 * constructors inflate it and then run init, which caches the tabs, registers this view as their
 * click handler and marks tab 0 selected. onClick turns the clicked id into position 0, 1 or 2,
 * saves it in index and calls setSelected, which resets every tab to normal and then applies the
 * pressed style to one. It then logs the position and reports it to OnStateChangedListener when
 * one has been set with setChangeListener.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/**
 * 首页列表标题栏
 * 
 */
public class HomeTitleView extends LinearLayout implements View.OnClickListener {
	// 标题栏索引值,用于分类条目
	private int index = 0;
	/**
	 * Position 0 uses left shapes, 1 center shapes and 2 right shapes, both in resetStyle and in
	 * setStyle.
	 */
	private TextView mHotTv, mNewTv, mMonthHotTv;
	/**
	 * May be null; onClick checks it before reporting.
	 */
	private OnStateChangedListener mListener;

	public HomeTitleView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_home_title, this, true);
		init();
	}

	public HomeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_home_title, this, true);
		init();
	}

	public HomeTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		mHotTv = (TextView) findViewById(R.id.hometitle_hot);
		mNewTv = (TextView) findViewById(R.id.hometitle_new);
		mMonthHotTv = (TextView) findViewById(R.id.hometitle_monthhot);

		// 添加事件
		mHotTv.setOnClickListener(this);
		mNewTv.setOnClickListener(this);
		mMonthHotTv.setOnClickListener(this);

		// Tab 0 is shown selected at start, consistent with index starting at 0.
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
		// Reset then highlight keeps only one tab in the pressed style; out-of-range positions
		// fall to default and change nothing, and index is not updated here.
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
		// Every selected tab gets white text; the pressed background depends on position, e.g. 2
		// gives the right-hand shape.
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
	public void setChangeListener(OnStateChangedListener listener) {
		this.mListener = listener;
	}

	/**
	 * 监听回调
	 * 
	 */
	public interface OnStateChangedListener {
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
		// Example: tapping the monthhot tab sets index to 2, leaves only that tab white on the
		// right pressed shape, logs 2 and calls onChange(2).
		switch (v.getId()) {
		case R.id.hometitle_hot:
			index = 0;
			setSelected(index);
			break;
		case R.id.hometitle_new:
			index = 1;
			setSelected(index);
			break;
		case R.id.hometitle_monthhot:
			index = 2;
			setSelected(index);
			break;
		default:
			break;
		}
		// Logged on every click under the tag "TAG", before the listener is called.
		Log.i("TAG", "titleview=========" + index);
		if (mListener != null) {
			mListener.onChange(index);
		}
	}

}
