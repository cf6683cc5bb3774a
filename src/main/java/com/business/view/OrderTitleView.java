/*
 * Sort and filter header with three sort tabs and a filter area, inflated from
 * layout_search_title. init caches the views, attaches a LayoutClickListener to each of the four
 * layouts and marks the sale tab orange with its underline shown. A click resets all three tabs to
 * the unselected colour with hidden underlines, highlights the tapped tab, updates the shared
 * state field and passes state to OnStateChangedListener. Callers may rename the three tabs, set a
 * typeface or hide the filter area.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/**
 * 搜索
 */
public class OrderTitleView extends LinearLayout {
	private LinearLayout mZongheLayout, mSaleLayout, mTimeLayout;
	private RelativeLayout mShaiXuanLayout;
	private TextView mZongheTv, mSaleTv, mTimeTv, mShaiXuanTv;
	private OnStateChangedListener mListener;
	/**
	 * Last chosen sort tab: 0 for zonghe, 1 for sale and 2 for time; it starts at 0.
	 */
	private int state = 0;
	private View line_sale, line_zonghe, line_time;
	/**
	 * Set only by the one- and two-argument constructors, and used for every ContextCompat colour
	 * lookup.
	 */
	private Context context;

	public OrderTitleView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_search_title, this, true);
		init();
	}

	public OrderTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_search_title, this, true);
		init();
	}

	public OrderTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init() {
		mZongheTv = (TextView) findViewById(R.id.order_zonghe);
		mSaleTv = (TextView) findViewById(R.id.order_sale);
		mTimeTv = (TextView) findViewById(R.id.order_time);
		mShaiXuanTv = (TextView) findViewById(R.id.order_shaixuan);

		line_sale = findViewById(R.id.order_sale_line);
		line_zonghe = findViewById(R.id.order_zonghe_line);
		line_time = findViewById(R.id.order_time_line);

		mZongheLayout = (LinearLayout) findViewById(R.id.order_zonghe_layout);
		mSaleLayout = (LinearLayout) findViewById(R.id.order_sale_layout);
		mTimeLayout = (LinearLayout) findViewById(R.id.order_time_layout);
		mShaiXuanLayout = (RelativeLayout) findViewById(R.id.order_shaixuan_layout);

		mZongheLayout.setOnClickListener(new LayoutClickListener());
		mSaleLayout.setOnClickListener(new LayoutClickListener());
		mTimeLayout.setOnClickListener(new LayoutClickListener());
		mShaiXuanLayout.setOnClickListener(new LayoutClickListener());

		// 默认设置销量高
		mSaleTv.setTextColor(ContextCompat.getColor(context, R.color.orange));
		line_sale.setVisibility(View.VISIBLE);

	}

	// 恢复未选中样式
	private void resetStyle() {
		mZongheTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_nor));
		mSaleTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_nor));
		mTimeTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_nor));

		line_zonghe.setVisibility(View.INVISIBLE);
		line_sale.setVisibility(View.INVISIBLE);
		line_time.setVisibility(View.INVISIBLE);

	}

	/**
	 * 距离不显示
	 */
	public void setDistanceVisible() {
		// Hides the whole filter layout with GONE, so it also takes up no space.
		mShaiXuanLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置标题字体
	 */
	public void setTitleTypeface(Typeface tf) {
		mZongheTv.setTypeface(tf);
		mSaleTv.setTypeface(tf);
		mTimeTv.setTypeface(tf);
		mShaiXuanTv.setTypeface(tf);
	}

	/**
	 * 设置标题名字
	 */
	public void setOrderTitleText(String[] str) {
		// Needs at least three entries, in the order zonghe, sale, time; the filter label is left
		// unchanged.
		mZongheTv.setText(str[0]);
		mSaleTv.setText(str[1]);
		mTimeTv.setText(str[2]);
	}

	/**
	 * 设置监听
	 */
	public void setChangeListener(OnStateChangedListener listener) {
		this.mListener = listener;
	}

	/**
	 * 点击回调
	 * 
	 */
	public interface OnStateChangedListener {
		void onChange(int state);
	}

	public class LayoutClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			resetStyle();
			// A filter click falls to default: after the reset no tab is highlighted, and state
			// keeps its previous value, which the listener receives again.
			switch (v.getId()) {
			case R.id.order_zonghe_layout:
				mZongheTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_press));
				line_zonghe.setVisibility(View.VISIBLE);
				state = 0;
				break;
			case R.id.order_sale_layout:
				mSaleTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_press));
				line_sale.setVisibility(View.VISIBLE);
				state = 1;
				break;
			// Example: tapping the time layout after sale leaves only time in order_title_press
			// with its line shown, and onChange(2) fires.
			case R.id.order_time_layout:
				mTimeTv.setTextColor(ContextCompat.getColor(context, R.color.order_title_press));
				line_time.setVisibility(View.VISIBLE);
				state = 2;
				break;
			default:
				break;
			}

			if (mListener != null) {
				mListener.onChange(state);
			}
		}

	}


}
