/*
 * Feeds a grid of picked photo paths, each cell a square image with a delete badge. An empty
 * string in the list marks the add cell: it shows the pic_add background, hides the badge and,
 * when the context is an ApplyLowActivity, opens its photo dialog on tap. Filled cells load the
 * local file through Glide. Tapping a badge reports the cell's position to the OnDeleteListener,
 * which is left to remove the entry from the list the caller passed in.
 */
package com.business.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.business.application.AppContext;
import com.business.ui.activity.ApplyLowActivity;
import com.business.util.DisplayUtil;
import com.example.wholesalebusiness.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPicGridAdapter extends BaseAdapter{

	private Context context;
	private AppContext appContext;
	private List<String> imageUrls = new ArrayList<String>();
	private LayoutInflater inflater;
	private int itemWidth;
	private FrameLayout.LayoutParams itemLayoutParams;
	
	private OnDeleteListener listener;
	
	public AddPicGridAdapter(Context context, List<String> list) {
		this.context = context;
		this.imageUrls = list;
		setItemWidth(DisplayUtil.getScreenWidth(context));
		appContext = (AppContext)context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Fits three squares across after taking 30dp off the width. For example, a 1080-pixel width
	 * where 30dp is 90 pixels gives (1080 - 90) / 3 = 330. New params reach only cells inflated
	 * afterwards, since they are applied just at inflation.
	 */
	public void setItemWidth(int width){
		this.itemWidth = (width - DisplayUtil.dip2px(context,30))/3;
		itemLayoutParams = new FrameLayout.LayoutParams(itemWidth,itemWidth);
	}
	@Override
	public int getCount() {
		return imageUrls.size(); 
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String url = imageUrls.get(position);
		Log.i("TAG", "getview--"+url);
		ViewHolder holder = new ViewHolder();
		if(convertView==null){
		convertView = inflater.inflate(R.layout.item_addpic, null);
		holder.picImg = (ImageView) convertView.findViewById(R.id.addpic_item_img);
		holder.deleteImg = (ImageView) convertView.findViewById(R.id.deletepic_item_img);
		holder.picImg.setLayoutParams(itemLayoutParams);
		convertView.setTag(holder);
		
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		if(StringUtils.isEmpty(url)){
			// A recycled cell drops the photo it showed, so the add background is seen.
			Glide.clear(holder.picImg);
			holder.picImg.setImageDrawable(null);
			holder.picImg.setBackgroundResource(R.drawable.pic_add);
			holder.deleteImg.setVisibility(View.GONE);
		}
		else {
			String urlva = url.replace("file:", "");
			Log.i("TAG", urlva);
			
			Glide.with(context).load("file://" + urlva).centerCrop().crossFade().into(holder.picImg);
			holder.deleteImg.setVisibility(View.VISIBLE);
		}
		// The listener is rebound on every call so a recycled cell reports its current position.
		// With no listener set, the tap does nothing.
		holder.deleteImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onDelete(position);
			}
		});
			// Taps on a filled cell are ignored; only the add cell, whose url is empty, reacts.
			holder.picImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(StringUtils.isEmpty(url)){
						if (context instanceof ApplyLowActivity) {
							((ApplyLowActivity)context).showPhotoDialog();
						}
					}
				}
			});
		
			
		return convertView;
	}
	private class ViewHolder{
		public ImageView picImg;
		public ImageView deleteImg;
	}
	
	public void setListener(OnDeleteListener listener) {
		this.listener = listener;
	}
	public interface OnDeleteListener{
		public void onDelete(int position);
	}
}
