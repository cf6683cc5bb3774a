/*
 * Shows one thumbnail per GoodPicBean, building each image URL from the bean's mulu and filename
 * rather than taking a ready URL.
 */
package com.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.business.bean.GoodPicBean;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 订单确认页的商品图片: the first picture of each chosen good, built as the single-good picture is.
 */
public class OrderPicAdapter extends BaseAdapter {

	private Context context;
	private List<GoodPicBean> pics;
	private LayoutInflater inflater;

	public OrderPicAdapter(Context context, List<GoodPicBean> pics) {
		this.context = context;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		// One cell per bean in pics, shown in the list's own order.
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		GoodPicBean bean = pics.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_order_pic, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_order_pic_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The URL joins a fixed image host, mulu, a slash, filename and a fixed size suffix. For
		// example, mulu "a" and filename "b.jpg" give the host, then "a/b.jpg", then the suffix. A
		// null mulu or filename becomes the text "null" in the path.
		String url = "http://cdn.images.example/" + bean.getMulu() + "/" + bean.getFilename() + "@150h_150w_1e_1c";
		holder.img.setImageURI(Uri.parse(url));
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView img;
	}
}
