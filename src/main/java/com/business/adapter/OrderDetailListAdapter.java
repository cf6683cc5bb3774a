/*
 * Lists the goods of one order, each with name and guige, unit, quantity, unit price and a
 * picture. Each row is inflated once, its views are cached in a ViewHolder kept in the tag, and it
 * is rebound from an OrderManagerGoodBean on every call.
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
import com.business.bean.OrderManagerGoodBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter{

	private List<OrderManagerGoodBean> goods;
	private LayoutInflater inflater;
	private Context context;
	private Typeface typeface;
	private String fromFlag  = "历史订单";
	
	public OrderDetailListAdapter(Context context, List<OrderManagerGoodBean> goods){
		this.context = context;
		this.goods = goods;
		
		typeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int postion) {
		return goods.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		final OrderManagerGoodBean bean = goods.get(postion);
		ViewHolder viewHolder;
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_order_detail_item, null);
			
			
			viewHolder.img = (SimpleDraweeView)convertView.findViewById(R.id.item_orderdetail_img);
			viewHolder.num = (TextView)convertView.findViewById(R.id.item_orderdetail_num);
			viewHolder.name = (TextView)convertView.findViewById(R.id.item_orderdetail_name);
			viewHolder.unit = (TextView)convertView.findViewById(R.id.item_orderdetail_unit);
			viewHolder.price = (TextView)convertView.findViewById(R.id.item_orderdetail_price);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The name and guige are joined as name(guige). A null in either appears as the text
		// "null".
		viewHolder.name.setText(bean.getPinming()+"("+bean.getGuige()+")");
		viewHolder.unit.setText(bean.getDanwei());
		
		
			// The quantity string is parsed as a float and cast to int, so "3.0" shows as 3 and
			// "2.6" as 2. A null or non-numeric value throws and stops the row from rendering.
			viewHolder.num.setText("数量: x"+ (int)Float.parseFloat(bean.getShuliang()));
			// The unit price string is formatted by StringUtil.save2Point and shown after a
			// currency sign.
			viewHolder.price.setText("￥"+StringUtil.save2Point(bean.getDanjia()));

		
		// Only the first picture is used. productpiclst must hold at least one entry, or get(0)
		// throws IndexOutOfBoundsException. The path and suffix match those built in
		// OrderCompanyAdapter.
		String url = "http://cdn.wholesale.example/"+bean.getProductpiclst().get(0).getMulu()+"/"+bean.getProductpiclst().get(0).getFilename()+"@150h_150w_1e_1c";

		// The image is set on every bind, so a recycled row always shows this bean's picture and
		// not the previous one.
		viewHolder.img.setImageURI(Uri.parse(url));
		return convertView;
	}
	
	
	private class ViewHolder{
		SimpleDraweeView img;
		TextView num;
		TextView name;
		TextView unit;
		TextView price;
	}
	
}
