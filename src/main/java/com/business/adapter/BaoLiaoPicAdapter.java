/*
 * Binds one thumbnail URL to each grid cell, and on a tap hands the whole large-picture list and
 * the tapped position to BaoLiaoPicSelectActivity, so the viewer opens on the matching large
 * picture.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.business.ui.activity.BaoLiaoPicSelectActivity;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 爆料图片格子: shows the small pictures; a tap opens the viewer on the big pictures at that index.
 */
public class BaoLiaoPicAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> urls;
	/**
	 * Must hold the large picture for each thumbnail in the same order as urls, because the tapped
	 * position is sent as the index into this list; this adapter never reads from it.
	 */
	private ArrayList<String> bigUrls;
	private LayoutInflater inflater;

	public BaoLiaoPicAdapter(Context context, ArrayList<String> urls, ArrayList<String> bigUrls) {
		this.context = context;
		this.urls = urls;
		this.bigUrls = bigUrls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_baoliao_pic, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_baoliao_pic_img);
			// The holder rides in the view's tag, so a recycled convertView skips findViewById on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageURI(Uri.parse(urls.get(position)));
		// The listener is set again on every bind, not only at inflation, so a recycled cell opens
		// the viewer at its current position rather than at the one it was built for.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BaoLiaoPicSelectActivity.class);
				// The extras go under "urls" and "index"; the receiving screen must read these
				// same keys.
				intent.putStringArrayListExtra("urls", bigUrls);
				intent.putExtra("index", position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView img;
	}
}
