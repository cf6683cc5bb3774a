/*
 * Home screen top bar. The two-argument constructor, used when the bar is inflated from XML,
 * inflates layout_home_topbar, caches its child views and routes clicks on the search icon, the
 * address area and the message icon to onClick. Search and address clicks open their activities
 * through IntentUtil, while the message click starts MessageActivity for a result. Getters expose
 * the address text, the message icon and the tip view so the host screen can update them.
 */
package com.business.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.ui.activity.CitySelectedActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.MessageActivity;
import com.business.ui.activity.SearchActivity;
import com.business.util.IntentUtil;
import com.example.wholesalebusiness.R;

public class HomeTopbarLayout extends LinearLayout implements View.OnClickListener {
	private ImageView searchImg, msgImg, navImg;
	private TextView addressTv;
	/**
	 * Kept for starting activities; only the two-argument constructor sets it.
	 */
	private Context context;
	private View msgTip;
	private LinearLayout addressLayout;

	public HomeTopbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public HomeTopbarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_home_topbar, this);
		searchImg = (ImageView) findViewById(R.id.search_img);
		addressTv = (TextView) findViewById(R.id.home_address_tv);
		msgImg = (ImageView) findViewById(R.id.message_img);
		addressLayout = (LinearLayout) findViewById(R.id.home_address_layout);
		navImg = (ImageView) findViewById(R.id.home_address_nav);
		msgTip = findViewById(R.id.message_info_tip);
		
		searchImg.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		msgImg.setOnClickListener(this);
	}

	public HomeTopbarLayout(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_img:
			IntentUtil.forwardIntent(context, SearchActivity.class);
			break;
		case R.id.home_address_layout:
			IntentUtil.forwardIntent(context, CitySelectedActivity.class);
			break;
		case R.id.message_img:
			// The context must be a HomeActivity, because it is cast to one to call
			// startActivityForResult; request code 100 lets that activity recognise the returned
			// result.
			Intent msgIntent = new Intent(context, MessageActivity.class);
			((HomeActivity) context).startActivityForResult(msgIntent, 100);
			break;
		}
	}

	public TextView getAddressTv() {
		return addressTv;
	}

	public ImageView getMessageImg() {
		return msgImg;
	}

	public View getInfoTip() {
		return msgTip;
	}

	/**
	 * The value goes straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setNavState(int state) {
		navImg.setVisibility(state);
	}

}
