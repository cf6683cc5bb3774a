/*
 * Renders an order grouped by company: each row is a CarListBean whose mx list of CarBean goods is
 * shown in a nested ScrollListView through an OrderGoodAdapter. Before binding, getView writes an
 * image URL into every CarBean, and OrderGoodAdapter later reads that URL when it draws the goods.
 * The row also shows the company name with only the name part coloured, the number of goods, and a
 * total price. The total is computed from the goods' price and number strings.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.bean.CarListBean;
import com.business.view.ScrollListView;
import com.example.wholesalebusiness.R;

import java.util.List;

public class OrderCompanyAdapter extends BaseAdapter{

	private List<CarListBean> mCarListBeans;
	private LayoutInflater inflater;
	private Context context;
	private Typeface mTypeface;
	
	public OrderCompanyAdapter(Context context, List<CarListBean> carListBeans){
		this.context = context;
		this.mCarListBeans = carListBeans;
		
		mTypeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getCount() {
		return mCarListBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		return mCarListBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		final CarListBean bean = mCarListBeans.get(postion);
		ViewHolder viewHolder;
		
		// A fresh OrderGoodAdapter is made on every bind, so the nested list always shows the
		// goods of the company at this position.
		final OrderGoodAdapter goodAdapter = new OrderGoodAdapter(context, bean.getMx(),this,postion);
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_company_item, null);
			
			viewHolder.companyName = (TextView)convertView.findViewById(R.id.order_companyname);
			viewHolder.listView = (ScrollListView)convertView.findViewById(R.id.order_goodlist_lv);
			viewHolder.totalPrice = (TextView)convertView.findViewById(R.id.order_totalprice);
			viewHolder.totalNum  = (TextView)convertView.findViewById(R.id.order_totalnum);
			viewHolder.heji = (TextView)convertView.findViewById(R.id.order_item_heji);
			
			viewHolder.companyName.setTypeface(mTypeface);
			viewHolder.totalPrice.setTypeface(mTypeface);
			viewHolder.totalNum.setTypeface(mTypeface);
			viewHolder.heji.setTypeface(mTypeface);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// This loop runs before setAdapter below, so each CarBean already holds its URL when the
		// nested list asks OrderGoodAdapter for views. The URL joins the bean's mulu and filename
		// with a fixed size suffix.
		for (int i = 0; i <bean.getMx().size(); i++) {
			final CarBean carBean = bean.getMx().get(i);
			carBean.setUrl("http://cdn.wholesale.example/"+carBean.getMulu()+"/"+carBean.getFilename()+"@150h_150w_1e_1c");

		}
		
		
		String text = "商家:"+bean.getCompany_name() ;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context,
        		R.color.car_press));
        // The prefix is three characters long, so the span from 3 to the end colours only the
        // company name. EXCLUSIVE_INCLUSIVE means text appended at the end would take the same
        // colour.
        builder.setSpan(foregroundColorSpan, 3, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		viewHolder.companyName.setText(builder);
		// This counts the entries in mx, not their quantities: two goods with number 5 each show
		// as 2.
		viewHolder.totalNum.setText("共"+bean.getMx().size()+"件商品");
		viewHolder.totalPrice.setText(String.valueOf(calculatePrice(bean)));
		viewHolder.listView.setAdapter(goodAdapter);

		return convertView;
	}

	/**
	 * Sums price times number over the goods, both parsed from strings. For example, prices "2.5"
	 * and "10" with numbers "4" and "1" give 10.0 + 10.0 = 20.0, which String.valueOf shows as
	 * "20.0". An empty list gives 0.0, and a null or non-numeric string throws.
	 */
	private double calculatePrice(CarListBean bean){
		double total = 0;
		for (CarBean detailBean : bean.getMx()) {
			total += Double.valueOf(detailBean.getPrice())*Double.valueOf(detailBean.getNumber());
		}
		return total;
	}
	
	private class ViewHolder{
		
		TextView companyName;
		TextView totalPrice;
		TextView totalNum;
		ScrollListView listView;
		TextView heji;
	}
	
}
