/*
 * Binds each image URL to a SimpleDraweeView in a recycled grid cell, keeping the view lookup in a
 * ViewHolder held in the tag.
 */
package com.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Thumbnails of an order's goods, one cell per image URL. Clicks are left to the row that holds
 * the grid.
 */
public class OrderGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> imgUrls;
	private LayoutInflater inflater;

	public OrderGridAdapter(Context context, List<String> imgUrls) {
		this.context = context;
		this.imgUrls = imgUrls;
	}

	@Override
	public int getCount() {
		// The count follows imgUrls directly, so adding to that list and calling
		// notifyDataSetChanged is enough to grow the grid.
		return imgUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imgUrls.get(position);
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
			convertView = inflater.inflate(R.layout.item_order_grid, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_order_grid_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uri.parse gets the entry as it is, so each entry must already be a full URL; unlike
		// OrderPicAdapter, this adapter adds no host or size suffix.
		holder.img.setImageURI(Uri.parse(imgUrls.get(position)));
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView img;
	}
}
