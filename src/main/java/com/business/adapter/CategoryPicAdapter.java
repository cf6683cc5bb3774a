/*
 * Fills a grid with one SimpleDraweeView per URL string, reusing recycled cells through a
 * ViewHolder kept in each view's tag.
 */
package com.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 品牌馆图片格子: one picture per URL; an empty URL leaves the cell as a placeholder.
 */
public class CategoryPicAdapter extends BaseAdapter {

	private Context context;
	private List<String> urls;
	private LayoutInflater inflater;

	public CategoryPicAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Read before the recycle check, because the bind below needs it whether the view is new
		// or recycled.
		String url = urls.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_category_pic, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_category_pic_img);
			// Stores the holder in the tag, so later binds of this recycled view skip the
			// findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// StringUtil.isEmpty keeps Uri.parse away from a null or empty entry, so no image request
		// is made for that cell in this bind.
		if (!StringUtil.isEmpty(url)) {
			holder.img.setImageURI(Uri.parse(url));
		}
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView img;
	}
}
