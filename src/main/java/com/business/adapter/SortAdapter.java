/*
 * Lists city names under letter headings. Each bind compares the letter getLetter gives for this
 * row with the previous row's letter. The heading shows at position 0 or where the two differ, and
 * is hidden otherwise. Only neighbouring rows are compared, so a letter split across the list
 * shows its heading again.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.CityBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 按拼音排序的城市列表. The list comes sorted; the first row of each initial letter shows that
 * letter above the city name.
 */
public class SortAdapter extends BaseAdapter {

	private Context context;
	private List<CityBean> datas;
	private LayoutInflater inflater;

	public SortAdapter(Context context, List<CityBean> datas) {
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
		CityBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_city_sort, null);
			holder.letter = (TextView) convertView.findViewById(R.id.item_city_sort_letter);
			holder.name = (TextView) convertView.findViewById(R.id.item_city_sort_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String letter = getLetter(bean);
		// For example, rows with shouzimu "BJ", "BD" and "CQ" show "B", nothing and "C". Position
		// 0 always shows its letter, since there is no row before it to compare with.
		if (position == 0 || !letter.equals(getLetter(datas.get(position - 1)))) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(letter);
		} else {
			// Hiding it on every other row also clears a heading left over in a recycled row.
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(bean.getCityname());
		return convertView;
	}

	/**
	 * The upper-case first letter of the city's initials, e.g. "BJ" gives "B"; "#" when it has none.
	 */
	private String getLetter(CityBean bean) {
		// Null and empty initials both map to "#", so such cities fall under one heading.
		if (StringUtil.isEmpty(bean.getShouzimu())) {
			return "#";
		}
		// toUpperCase puts "bj" and "BJ" under the same "B" heading.
		return bean.getShouzimu().substring(0, 1).toUpperCase();
	}

	private class ViewHolder {
		TextView letter, name;
	}
}
