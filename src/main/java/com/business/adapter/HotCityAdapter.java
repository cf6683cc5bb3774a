package com.business.adapter;

import android.content.Context;

import com.business.bean.CityBean;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 热门城市格子: the city names of CitySearchAdapter, in grid cells.
 */
public class HotCityAdapter extends CitySearchAdapter {

	public HotCityAdapter(Context context, List<CityBean> datas) {
		super(context, datas, R.layout.item_hot_city);
	}
}
