/*
 * Feeds a ListView with one row per CateGoodBean, inflating the row layout only for new views and
 * caching its child views in a ViewHolder stored as the view's tag. Each bind fills image, name,
 * unit, price, monthly sales and comment count from the bean, then attaches two click handlers.
 * The buy area records the clicked position, read back through getCurrentPosition, and puts the
 * product guid into the AppContext application object. A click anywhere else on the row puts the
 * same guid there and opens GoodDetailActivity. The caller's list is kept by reference, so changes
 * to it appear once the adapter is notified.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.CateGoodBean;
import com.business.bean.GoodBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.dialog.CartDialog;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CateGoodAdapter extends BaseAdapter {
	private Context context;
	private List<CateGoodBean> goods;// 商品数据

	private LayoutInflater inflater;
	private Typeface typeface;

	private CartDialog.OnCartChangeListener mListener;
	/**
	 * Written only by the buy-area click, so it holds the last row bought from and stays 0 until
	 * the first such click.
	 */
	private int mCurrentPosition;// 当前点击item的position

	private String fromFlag;

	/**
	 * The context's application object must be an AppContext; otherwise the cast on the last line
	 * throws ClassCastException while the adapter is being built.
	 */
	public CateGoodAdapter(Context context, List<CateGoodBean> goods,
						   String fromFlag) {
		super();
		this.context = context;
		this.goods = goods;
		this.fromFlag = fromFlag;
		typeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move whenever items are inserted into or removed
		// from the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CateGoodBean bean = goods.get(position);
		ViewHolder holder;
		// A null convertView means no recycled row is available. Later binds read the holder back
		// from the tag, so setTag must run for every newly inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_categood_item,
					null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.categood_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.categood_item_name);
			holder.unit = (TextView) convertView.findViewById(R.id.categood_item_unit);
			holder.price = (TextView) convertView.findViewById(R.id.categood_item_price);
			holder.buy = (LinearLayout) convertView.findViewById(R.id.categood_item_buy);
			holder.sale = (TextView) convertView.findViewById(R.id.categood_item_sale);
			holder.comment = (TextView) convertView.findViewById(R.id.categood_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageURI(bean.getImageUrl());
		holder.name.setText(bean.getProduct_name());
		holder.unit.setText(bean.getDawei());
		holder.price.setText(bean.getPrice());
		holder.sale.setText("月销量" + bean.getMonth_sales() + "笔");
		holder.comment.setText("评论" + bean.getBbs_count() + "条");

		// Both listeners are reattached on every bind because a recycled row would otherwise keep
		// closures over the bean it showed before.
		holder.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentPosition = position;
				((AppContext) context.getApplicationContext()).setProductId(bean.getGuid());
			}
		});

		//点击商品查看商品详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppContext) context.getApplicationContext()).setProductId(bean.getGuid());
				Intent intent = new Intent(context, GoodDetailActivity.class);
				intent.putExtra("outstock", bean.getProduct_status());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView img;
		TextView name;
		TextView unit;
		TextView price;
		TextView sale;
		TextView comment;
		LinearLayout buy;
	}

	private GoodBean catebean2GoodBean(CateGoodBean bean) {
		GoodBean goodBean = new GoodBean();
		goodBean.setGuid_product(bean.getGuid());
		goodBean.setName(bean.getProduct_name());
		goodBean.setPrice(bean.getPrice());
		goodBean.setXiangliang(bean.getXiangliang());
		goodBean.setImageUrl(bean.getImageUrl());
		goodBean.setDanwei(bean.getDawei());
		goodBean.setProduct_status(bean.getProduct_status());
		return goodBean;
	}

	public void setListener(CartDialog.OnCartChangeListener listener) {
		this.mListener = listener;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}
}
