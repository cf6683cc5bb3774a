/*
 * Draws the goods of one company inside an OrderCompanyAdapter row, one row per CarBean with name,
 * unit, price, quantity and picture. It reads the image URL that OrderCompanyAdapter writes into
 * each bean. So it depends on that adapter having filled the URLs before the nested list is shown.
 * Rows are reused through a ViewHolder stored in the view tag.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

import java.util.List;

public class OrderGoodAdapter extends BaseAdapter{

	private List<CarBean> mCarBeans;
	private LayoutInflater inflater;
	private Context context;
	private Typeface mTypeface;
	private OrderCompanyAdapter mAdapter;
	private int mPosition;
	
	/**
	 * carBeans is the same mx list that OrderCompanyAdapter passes in, so the URLs that adapter
	 * sets on its beans are visible here.
	 */
	public OrderGoodAdapter(Context context, List<CarBean> carBeans,OrderCompanyAdapter adapter,int position){
		this.context = context;
		this.mCarBeans = carBeans;
		this.mAdapter = adapter;
		this.mPosition = position;
		
		// The application object must be an AppContext. The typeface is applied to the five text
		// views of each newly inflated row.
		mTypeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getCount() {
		return mCarBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		return mCarBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {

		final CarBean bean = mCarBeans.get(postion);
		ViewHolder viewHolder;
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_goodlist_item, null);
			
			viewHolder.goodname = (TextView)convertView.findViewById(R.id.order_goodname);
			viewHolder.goodprice  = (TextView)convertView.findViewById(R.id.order_goodprice);
			viewHolder.goodImg = (ImageView)convertView.findViewById(R.id.order_goodimg);
			viewHolder.goodunit = (TextView)convertView.findViewById(R.id.order_goodunit);
			viewHolder.goodNum = (TextView)convertView.findViewById(R.id.order_goodNum);
			viewHolder.goodPriceTitle = (TextView)convertView.findViewById(R.id.order_price_title);

			viewHolder.goodname.setTypeface(mTypeface);
			viewHolder.goodprice.setTypeface(mTypeface);
			viewHolder.goodunit.setTypeface(mTypeface);
			viewHolder.goodNum.setTypeface(mTypeface);
			viewHolder.goodPriceTitle.setTypeface(mTypeface);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.goodname.setText(bean.getProduct_name());
		viewHolder.goodunit.setText("单位 : "+ bean.getDanweimingcheng());
		viewHolder.goodprice.setText(StringUtil.save2Point(bean.getPrice()));
		// The price and quantity strings are formatted by StringUtil.save2Point and
		// StringUtil.cutPoint, and the quantity gets a fixed label prefix.
		viewHolder.goodNum.setText("数量:"+ StringUtil.cutPoint(bean.getNumber()));
		// The picture comes from the URL stored in the bean by OrderCompanyAdapter, so any other
		// caller must set that URL on each bean before these rows are drawn.
		viewHolder.goodImg.setImageURI(Uri.parse(bean.getUrl()));
		return convertView;
	}

	
	private class ViewHolder{
		
		TextView goodname;
		TextView goodprice;
		ImageView goodImg;
		TextView goodunit;
		TextView goodNum;
		TextView goodPriceTitle;
	}
	
}
