/*
 * Lists return-or-exchange orders, one row per OrdeManagerBean with its time, status and a nested
 * ScrollListView of its goods. Each bind creates a new OrderTuiHuanListAdapter for that order's
 * goods list, and this adapter sets no click listeners of its own.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.OrdeManagerBean;
import com.business.view.ScrollListView;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 退换货订单列表: one row per order, its goods listed with their return button.
 */
public class OrderTuiHuanAdapter extends BaseAdapter {

	private Context context;
	private List<OrdeManagerBean> datas;
	private LayoutInflater inflater;

	public OrderTuiHuanAdapter(Context context, List<OrdeManagerBean> datas) {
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
		OrdeManagerBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_order_tuihuan, null);
			holder.time = (TextView) convertView.findViewById(R.id.item_order_tuihuan_time);
			holder.state = (TextView) convertView.findViewById(R.id.item_order_tuihuan_state);
			holder.listView = (ScrollListView) convertView.findViewById(R.id.item_order_tuihuan_listview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The "T" in createtime becomes a space; a null time clears the text, so a recycled row
		// shows no stale time.
		if (bean.getCreatetime() != null) {
			holder.time.setText(bean.getCreatetime().replace("T", " "));
		} else {
			holder.time.setText("");
		}
		// Status text is shown as stored in dingdanzhuangtai.
		holder.state.setText(bean.getDingdanzhuangtai());
		// A null goods list and an empty one both hide the nested list; only a non-empty list gets
		// a new adapter.
		if (bean.getPifa_lc_list_ddg() != null && bean.getPifa_lc_list_ddg().size() > 0) {
			holder.listView.setVisibility(View.VISIBLE);
			holder.listView.setAdapter(new OrderTuiHuanListAdapter(context, bean.getPifa_lc_list_ddg()));
		} else {
			holder.listView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView time, state;
		ScrollListView listView;
	}
}
