/*
 * Renders a list of operation labels, one TextView row per string, reusing rows through a
 * ViewHolder.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 图片操作菜单: one row per operation text.
 */
public class PicOperationAdapter extends BaseAdapter {

	private Context context;
	private List<String> operations;
	private LayoutInflater inflater;

	public PicOperationAdapter(Context context, List<String> operations) {
		this.context = context;
		this.operations = operations;
	}

	@Override
	public int getCount() {
		return operations.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string itself, so a caller's item-click handler can map the position
		// back to its operation.
		return operations.get(position);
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
			convertView = inflater.inflate(R.layout.item_pic_operation, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_pic_operation_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is set on every bind, so a recycled row always shows the text for its current
		// position.
		holder.name.setText(operations.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
