/*
 * Shows a list of tracking entries, one row each with info text, time and a status icon. A row is
 * inflated once and then reused: its child views are cached in a ViewHolder kept in the view's
 * tag, so getView only rebinds text and styling. The row at position 0 is drawn as the current
 * step, with a green icon, the logistics colour and its connector line hidden. Every later row
 * gets a gray icon and the unit colour. The list is held by reference, so changes to it show only
 * after notifyDataSetChanged.
 */
package com.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.LogisticsBean;
import com.example.wholesalebusiness.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class LogisticsAdapter extends BaseAdapter{

	private List<LogisticsBean> beans;
	private LayoutInflater inflater;
	private Context context;
	private Typeface mTypeface;
	
	public LogisticsAdapter(Context context, List<LogisticsBean> beans){
		Log.i("TAG", "carcompanyadapter create");
		
		this.context = context;
		this.beans = beans;
		
		// The application object must be an AppContext, or this cast throws ClassCastException.
		// The typeface is read once here and applied to each newly inflated row.
		mTypeface = ((AppContext) context.getApplicationContext()).getTypeface();
		
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int postion) {
		return beans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		final LogisticsBean bean = beans.get(postion);
		ViewHolder viewHolder;
		
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are looked up once and cached in the tag.
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_logistics_item, null);
			
			viewHolder.line = convertView.findViewById(R.id.logistics_tracking_line);
			viewHolder.stateImg = (ImageView)convertView.findViewById(R.id.logistics_status);
			viewHolder.state = (TextView)convertView.findViewById(R.id.logistics_address);
			viewHolder.time = (TextView)convertView.findViewById(R.id.logistics_time);
			viewHolder.line2 = convertView.findViewById(R.id.logistics_line2);
			
			viewHolder.state.setTypeface(mTypeface);
			viewHolder.time.setTypeface(mTypeface);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.state.setText(bean.getBills_info());
		viewHolder.time.setText(bean.getBills_createtime());
		
		// Both branches set the line, the icon and both colours. Otherwise a recycled row that
		// last showed position 0 would keep its hidden line and green styling.
		if(postion == 0){
			viewHolder.line.setVisibility(View.INVISIBLE);
			viewHolder.stateImg.setImageResource(R.drawable.green);
			viewHolder.state.setTextColor(ContextCompat.getColor(context,R.color.logistics_color));
			viewHolder.time.setTextColor(ContextCompat.getColor(context,R.color.logistics_color));
		}else{
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.stateImg.setImageResource(R.drawable.gray);
			viewHolder.state.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
			viewHolder.time.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
		}
		
		return convertView;
	}
	
	
	private class ViewHolder{
		ImageView stateImg;
		TextView state;
		TextView time;
		View line;
		View line2;
	}

}
