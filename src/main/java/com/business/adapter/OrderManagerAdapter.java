/*
 * Builds one row per OrdeManagerBean: the time, the status, a goods count with the total amount,
 * and a nested ScrollListView backed by a new OrderDetailListAdapter on each bind. The index field
 * is fixed at construction and decides which action buttons show. Every click listener is set
 * again on each bind and captures the final bean, so a recycled row acts on the order it currently
 * shows. A tap on the row or on any goods line goes through openDetail, while the logistics and
 * comment buttons start their own screens with the order id or the whole bean.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.OrdeManagerBean;
import com.business.ui.activity.OrderDetail1Activity;
import com.business.ui.activity.OrderLogisticsActivity;
import com.business.ui.activity.SendCommentActivity;
import com.business.util.StringUtil;
import com.business.view.ScrollListView;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 订单列表: one row per order with its goods, state and amount. A tap opens the order's detail
 * (where it is paid or closed); the row also opens its logistics, and under 待评价 (index 3) the
 * comment screen.
 */
public class OrderManagerAdapter extends BaseAdapter {

	private Context context;
	private List<OrdeManagerBean> datas;
	private LayoutInflater inflater;
	/**
	 * The list's query index: 0 我的订单, 1 待付款, 2 待收货, 3 待评价.
	 */
	private int index;
	/**
	 * Applied to the five TextViews once, at inflation; recycled rows keep it, so it cannot differ
	 * from row to row.
	 */
	private Typeface typeface;

	public OrderManagerAdapter(Context context, List<OrdeManagerBean> datas, int index, Typeface typeface) {
		this.context = context;
		this.datas = datas;
		this.index = index;
		this.typeface = typeface;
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
		final OrdeManagerBean bean = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_order_manager, null);
			holder.time = (TextView) convertView.findViewById(R.id.item_order_manager_time);
			holder.state = (TextView) convertView.findViewById(R.id.item_order_manager_state);
			holder.listView = (ScrollListView) convertView.findViewById(R.id.item_order_manager_listview);
			holder.price = (TextView) convertView.findViewById(R.id.item_order_manager_price);
			holder.logistics = (TextView) convertView.findViewById(R.id.item_order_manager_logistics);
			holder.comment = (TextView) convertView.findViewById(R.id.item_order_manager_comment);
			holder.time.setTypeface(typeface);
			holder.state.setTypeface(typeface);
			holder.price.setTypeface(typeface);
			holder.logistics.setTypeface(typeface);
			holder.comment.setTypeface(typeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (bean.getCreatetime() != null) {
			// The "T" between date and time in createtime becomes a space; a null time clears the
			// text, so a recycled row does not keep the last order's time.
			holder.time.setText(bean.getCreatetime().replace("T", " "));
		} else {
			holder.time.setText("");
		}
		holder.state.setText(bean.getDingdanzhuangtai());
		// A null goods list counts as zero. For example, three goods give "共3件商品    合计:￥" followed
		// by danjujine passed through StringUtil.save2Point.
		int size = bean.getPifa_lc_list_ddg() == null ? 0 : bean.getPifa_lc_list_ddg().size();
		holder.price.setText("共" + size + "件商品    合计:￥" + StringUtil.save2Point(bean.getDanjujine()));
		if (size > 0) {
			holder.listView.setVisibility(View.VISIBLE);
			// A fresh OrderDetailListAdapter is set on each bind; when the order has no goods, the
			// nested list is hidden instead.
			holder.listView.setAdapter(new OrderDetailListAdapter(context, bean.getPifa_lc_list_ddg()));
		} else {
			holder.listView.setVisibility(View.GONE);
		}

		// Index 1 (待付款) hides the logistics button, and only index 3 shows the comment button.
		holder.logistics.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
		holder.comment.setVisibility(index == 3 ? View.VISIBLE : View.GONE);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(bean);
			}
		});
		// The nested list takes taps on its own lines, so it gets the same handler as the row and
		// either tap opens the detail.
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openDetail(bean);
			}
		});
		holder.logistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderLogisticsActivity.class);
				// The logistics screen gets the order's guid_lc under "id", not under "guid" as
				// the detail screen does.
				intent.putExtra("id", bean.getGuid_lc());
				context.startActivity(intent);
			}
		});
		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SendCommentActivity.class);
				// The whole bean goes under "bean"; putExtra with an object compiles only because
				// OrdeManagerBean is Serializable or Parcelable.
				intent.putExtra("bean", bean);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * OrderDetail1Activity reads the order's guid_lc under "guid" and its bill type under "type".
	 */
	private void openDetail(OrdeManagerBean bean) {
		Intent intent = new Intent(context, OrderDetail1Activity.class);
		intent.putExtra("guid", bean.getGuid_lc());
		intent.putExtra("type", bean.getDanjuleixing());
		context.startActivity(intent);
	}

	private class ViewHolder {
		TextView time, state, price, logistics, comment;
		ScrollListView listView;
	}
}
