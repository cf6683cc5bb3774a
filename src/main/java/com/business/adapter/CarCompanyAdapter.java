/*
 * Lists the cart grouped by company: each row shows a company name, a check mark, its goods count
 * and the total of its selected goods, with a nested CarGoodAdapter listing the goods. Both
 * adapters share each company's goods list, so selections made in either one feed calculatePrice.
 * Every bind, company toggle and total refresh calls the OnPriceChangeListener, so the host can
 * recompute whatever it derives from the selection. When the last company is removed, the hosting
 * CartActivity or HomeActivity is told to show its empty state.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.bean.CarBean;
import com.business.bean.CarListBean;
import com.business.ui.activity.CartActivity;
import com.business.ui.activity.HomeActivity;
import com.business.util.StringUtil;
import com.business.view.RadioImageView;
import com.business.view.ScrollListView;
import com.example.wholesalebusiness.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *购物车公司列表适配器
 */
public class CarCompanyAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * The list passed to the constructor is kept as is, so removeItem changes the caller's list
	 * too.
	 */
	private List<CarListBean> mCarListBeans;
	private LayoutInflater inflater;
	private Typeface mTypeface;
	/**
	 * While true, each bind copies the company's checked state onto all of its goods.
	 * setAllChecked(boolean) sets it and setAllChecked(boolean, int) clears it, so a single
	 * company's check change leaves its goods' own selection alone.
	 */
	private boolean isRefeshAll = true;
	private Map<Integer, View> views = new HashMap<Integer, View>();
	/**
	 * The price view of each bound position; a recycled row moves to its new position.
	 */
	private Map<Integer, View> priceViews = new HashMap<Integer, View>();
	/**
	 * Goods adapter of each bound position; a rebind replaces it with the new one created for that
	 * bind.
	 */
	private SparseArray<CarGoodAdapter> adapters = new SparseArray<CarGoodAdapter>();
	private OnPriceChangeListener listener;
	
	public CarCompanyAdapter(Context context, List<CarListBean> carListBeans, Typeface typeface)
	{
		this.context = context;
		mCarListBeans = carListBeans;
		mTypeface = typeface;
	}

	@Override
	public int getCount()
	{
		return mCarListBeans.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mCarListBeans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside the list. The emptiness check runs
	 * after the redraw, and only a CartActivity or HomeActivity context gets told to show the
	 * empty view.
	 */
	public void removeItem(int position)
	{
		mCarListBeans.remove(position);
		notifyDataSetChanged();
		if (mCarListBeans.size() == 0)
		{
			if (context instanceof CartActivity)
			{
				((CartActivity) context).setEmptyVisible();
			}
			else if (context instanceof HomeActivity)
			{
				((HomeActivity) context).getCartFragment().setEmptyVisible();
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		final CarListBean bean = mCarListBeans.get(position);
		// Built anew on each bind over the company's own goods list, so the goods adapter and
		// calculatePrice read and change the same CarBean objects.
		final CarGoodAdapter goodAdapter = new CarGoodAdapter(context, bean.getMx());
		if (convertView == null)
		{
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.cart_company_item, null);
			holder.radioImg = (RadioImageView)convertView.findViewById(R.id.car_radioimg);
			holder.companyName = (TextView)convertView.findViewById(R.id.car_companyname);
			holder.listView = (ScrollListView)convertView.findViewById(R.id.car_goodlist_lv);
			holder.totalPrice = (TextView)convertView.findViewById(R.id.car_totalprice);
			holder.goodNum = (TextView)convertView.findViewById(R.id.car_goodnum);
			holder.radioLayout = (LinearLayout)convertView.findViewById(R.id.cart_company_radiolayout);
			holder.totalPriceTitle = (TextView)convertView.findViewById(R.id.car_totaltitle_tv);
			
			holder.companyName.setTypeface(mTypeface);
			holder.totalPrice.setTypeface(mTypeface);
			holder.goodNum.setTypeface(mTypeface);
			holder.totalPriceTitle.setTypeface(mTypeface);
			
			views.put(position, holder.radioImg);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// A recycled row's price view now belongs to this position only.
		priceViews.values().remove(holder.totalPrice);
		priceViews.put(position, holder.totalPrice);
		
		for (int i = 0; i < bean.getMx().size(); i++)
		{
			CarBean carBean = bean.getMx().get(i);
			// Goods whose directory or file name is "-" keep their current URL. The goods adapter
			// later replaces the URL from the first product picture when it binds a row that has
			// one.
			if (!"-".equals(carBean.getMulu()) && !"-".equals(carBean.getFilename()))
			{
				carBean.setUrl("http://cdn.store.example/" + carBean.getMulu() + "/" + carBean.getFilename() + "@150h_150w_1e_1c");
			}
		}
		String name = "商家: " + bean.getCompany_name();
		SpannableStringBuilder style = new SpannableStringBuilder(name);
		// The prefix 商家 followed by a colon and a space is four characters, so the span from index
		// 3 colours the space and the whole company name, leaving 商家: in the default colour.
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.car_company_color)), 3, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.companyName.setText(style);
				
		holder.radioImg.setChecked(bean.isChecked());
		// Counts goods lines, not quantities: three lines of any amounts show 共3件商品.
		holder.goodNum.setText("共" + bean.getMx().size() + "件商品");
		holder.totalPrice.setText(StringUtil.save2Point(String.valueOf(calculatePrice(bean))));
		if (isRefeshAll)
		{
			goodAdapter.setChecked(bean.isChecked());
		}
		// Notifies on every bind, so scrolling or any notifyDataSetChanged also reaches the
		// listener.
		if (listener != null)
		{
			listener.onChange();
		}
		final RadioImageView imageView = holder.radioImg;
		holder.radioLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Flips the company check, pushes the new state onto every goods bean and the
				// nested adapter, then redraws so the total is recomputed from the new selection.
				boolean checked = imageView.getChecked();
				if (checked)
				{
					checked = false;
				}
				else
				{
					checked = true;
				}
				bean.setChecked(checked);
				for (int i = 0; i < bean.getMx().size(); i++)
				{
					bean.getMx().get(i).setSelected(checked);
				}
				imageView.setChecked(checked);
				goodAdapter.setChecked(checked);
				
				notifyDataSetChanged();
				if (listener != null)
				{
					listener.onChange();
				}
			}
		});
		holder.listView.setAdapter(goodAdapter);
		adapters.put(position, goodAdapter);
		return convertView;
	}
	
	/**
	 * Forwards the flag to the goods adapters stored under keys 0 to size()-1, which are row
	 * positions.
	 */
	public void setEndFlag(boolean flag)
	{
		for (int i = 0; i < adapters.size(); i++)
		{
			adapters.get(i).setEndFlag(flag);
		}
	}
	
	/**
	 * Updates one row's total in place without a rebind; a position with no row on screen gets its
	 * total when it is next bound.
	 */
	public void refeshTotalPrice(int position)
	{
		CarListBean bean = mCarListBeans.get(position);
		if (priceViews.get(position) != null)
		{
			((TextView)priceViews.get(position)).setText(StringUtil.save2Point(String.valueOf(calculatePrice(bean))));
		}
		if (listener != null)
		{
			listener.onChange();
		}
	}
	
	/**
	 * Sums price times number over the selected goods only. For example, a selected 2.5 × 4 and an
	 * unselected 10 × 1 give 10.0, and an empty or all-unselected list gives 0. Double.valueOf
	 * throws NumberFormatException on a non-numeric price or number.
	 */
	private double calculatePrice(CarListBean bean)
	{
		double price = 0;
		for (CarBean carBean : bean.getMx())
		{
			if (carBean.isSelected())
			{
				price += Double.valueOf(carBean.getPrice()) * Double.valueOf(carBean.getNumber());
			}
		}
		return price;
	}
	
	/**
	 * Changes only the one company's flag and turns off the per-bind copying to goods, so their
	 * individual selections survive the redraw.
	 */
	public void setAllChecked(boolean check, int position)
	{
		isRefeshAll = false;
		mCarListBeans.get(position).setChecked(check);
		notifyDataSetChanged();
	}
	
	/**
	 * Selects or clears every company and every goods bean, and turns per-bind copying back on so
	 * the nested adapters follow the company state.
	 */
	public void setAllChecked(boolean check)
	{
		isRefeshAll = true;
		for (int i = 0; i < mCarListBeans.size(); i++)
		{
			mCarListBeans.get(i).setChecked(check);
			for (int j = 0; j < mCarListBeans.get(i).getMx().size(); j++)
			{
				mCarListBeans.get(i).getMx().get(j).setSelected(check);
			}
		}
		notifyDataSetChanged();
	}
	
	public void setPriceChangeListener(OnPriceChangeListener listener)
	{
		this.listener = listener;
	}
	
	public interface OnPriceChangeListener
	{
		void onChange();
	}
	
	private class ViewHolder
	{
		RadioImageView radioImg;
		TextView companyName;
		ScrollListView listView;
		TextView totalPrice;
		TextView goodNum;
		LinearLayout radioLayout;
		TextView totalPriceTitle;
	}
}
