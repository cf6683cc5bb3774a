/*
 * Shows the city name of each CityBean in a row; the row layout is chosen by the constructor, so a
 * subclass can reuse this binding in a different cell.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.CityBean;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 城市搜索结果: the city name of each CityBean.
 */
public class CitySearchAdapter extends BaseAdapter {

	private Context context;
	private List<CityBean> datas;
	private LayoutInflater inflater;
	/**
	 * Resource inflated for each new row; whatever layout it names must contain a TextView with id
	 * item_city_name, since getView looks that id up.
	 */
	private int layout;

	public CitySearchAdapter(Context context, List<CityBean> datas) {
		this(context, datas, R.layout.item_city_search);
	}

	/**
	 * Protected so that subclasses such as HotCityAdapter swap only the layout; the public
	 * constructor passes item_city_search.
	 */
	protected CitySearchAdapter(Context context, List<CityBean> datas, int layout) {
		this.context = context;
		this.datas = datas;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(layout, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is written on every bind, so a recycled row never keeps another city's name; a
		// null name leaves the TextView empty.
		holder.name.setText(datas.get(position).getCityname());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
