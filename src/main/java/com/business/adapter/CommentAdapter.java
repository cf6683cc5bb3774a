/*
 * Binds each CommentBean to a row of nickname, star rating, comment text and creation time,
 * reusing recycled rows through a ViewHolder.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.business.bean.CommentBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 商品评价列表: nickname, stars, text and time of each comment, as the detail page shows its first
 * one.
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private List<CommentBean> datas;
	private LayoutInflater inflater;

	public CommentAdapter(Context context, List<CommentBean> datas) {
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
		// Read before the recycle check, because every field set below comes from this one bean.
		CommentBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_comment_name);
			holder.point = (RatingBar) convertView.findViewById(R.id.item_comment_point);
			holder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_comment_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text field is written on every bind, so a recycled row never shows another
		// comment's text.
		holder.name.setText(bean.getNicheng());
		holder.content.setText(bean.getPingjia());
		holder.time.setText(bean.getCreatetime());
		// xingji is the star count as text, e.g. "4" or "4.5".
		if (StringUtil.isEmpty(bean.getXingji())) {
			// The rating is reset to zero rather than left alone, because the RatingBar of a
			// recycled row still holds the previous comment's stars.
			holder.point.setRating(0);
		} else {
			// A value such as "3" parses to 3.0f and fills three stars.
			holder.point.setRating(Float.parseFloat(bean.getXingji()));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name, content, time;
		RatingBar point;
	}
}
