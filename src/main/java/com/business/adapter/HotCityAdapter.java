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
 * 热门城市格子: the city name of each CityBean.
 */
public class HotCityAdapter extends BaseAdapter {

	private Context context;
	private List<CityBean> datas;
	private LayoutInflater inflater;

	public HotCityAdapter(Context context, List<CityBean> datas) {
		this.context = context;
		this.datas = datas;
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
			convertView = inflater.inflate(R.layout.item_hot_city, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_hot_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(datas.get(position).getCityname());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
