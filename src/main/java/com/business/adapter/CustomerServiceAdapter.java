/*
 * Lists feedback subjects, one row per SubjectBean, with its fankuizhuti text and createtime,
 * reusing rows through a ViewHolder.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.SubjectBean;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 客服中心的反馈主题列表: subject name and its creation time.
 */
public class CustomerServiceAdapter extends BaseAdapter {

	private Context context;
	private List<SubjectBean> datas;
	private LayoutInflater inflater;

	public CustomerServiceAdapter(Context context, List<SubjectBean> datas) {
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
		// Read up front because both text fields come from it; they are set on every bind, so
		// recycled rows show only this subject.
		SubjectBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_customer_service, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_customer_service_title);
			holder.time = (TextView) convertView.findViewById(R.id.item_customer_service_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both values are shown as stored in the bean, with no formatting, unlike the order lists
		// that swap the "T" in their times.
		holder.title.setText(bean.getFankuizhuti());
		holder.time.setText(bean.getCreatetime());
		return convertView;
	}

	private class ViewHolder {
		TextView title, time;
	}
}
