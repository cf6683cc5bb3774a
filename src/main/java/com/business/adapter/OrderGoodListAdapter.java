/*
 * Binds a list of CarBean goods to the rows of an order's goods list, using one item_order_good
 * row per bean. getView inflates a row only when no recycled view is passed in and caches its six
 * child views in a ViewHolder tag. It then fills the image, name, spec, unit, price and quantity
 * from the bean at that position. The constructor keeps a reference to the caller's list rather
 * than a copy, so the adapter shows whatever that list holds when the list view asks.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderGoodListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<CarBean> datas;
	private Typeface mTypeface;

	public OrderGoodListAdapter(Context context,List<CarBean> datas) {
		this.context = context;
		this.datas = datas;
		// The application object must be an AppContext, or this cast throws during construction.
		mTypeface = ((AppContext)context.getApplicationContext()).getTypeface();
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
		final CarBean bean = datas.get(position);
		if(convertView==null){
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_order_good, null);
			holder.img =(SimpleDraweeView)convertView.findViewById(R.id.item_order_good_img);
			holder.name = (TextView)convertView.findViewById(R.id.item_order_good_name);
			holder.guige = (TextView)convertView.findViewById(R.id.item_order_good_guige);
			holder.unit = (TextView)convertView.findViewById(R.id.item_order_good_unit);
			holder.price = (TextView)convertView.findViewById(R.id.item_order_good_price);
			holder.num = (TextView)convertView.findViewById(R.id.item_order_good_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The image URL is built from the first entry of productpiclst, so a bean whose picture
		// list is empty makes get(0) throw and the row cannot be bound.
		String url = "http://cdn.shop.example/" + bean.getProductpiclst().get(0).getMulu() + "/"
				+ bean.getProductpiclst().get(0).getFilename() + "@150h_150w_1e_1c";
		holder.img.setImageURI(Uri.parse(url));
		holder.name.setText(bean.getPinming());
		holder.guige.setText(bean.getGuige());
		holder.unit.setText(bean.getDanweimingcheng());
		holder.price.setText("￥"+StringUtil.subZeroAndDot(bean.getDanjia()));
		// The quantity string is parsed as a float and truncated by the int cast, so "2.0" shows
		// "x2" and "2.9" also shows "x2"; a non-numeric string throws NumberFormatException.
		holder.num.setText("x"+(int)Float.parseFloat(bean.getShuliang()));
		return convertView;
	}

	private class ViewHolder{
		SimpleDraweeView img;
		TextView name,guige,unit,price,num;
	}

}
