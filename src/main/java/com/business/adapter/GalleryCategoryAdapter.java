/*
 * Shows a RecyclerView strip of category names, drawing the selected one orange and the rest dark
 * gray. selectedPosition, starting at 0, is the only selection state. A click reports the position
 * to OnItemClickLitener, then moves the selection and redraws every cell. setItem moves the
 * selection from outside in the same way. Click handlers exist only if the listener was set before
 * the cells were bound.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.Category;
import com.example.wholesalebusiness.R;

import java.util.List;

public class GalleryCategoryAdapter extends RecyclerView.Adapter<GalleryCategoryAdapter.ViewHolder> {

	private List<Category> datas;
	private LayoutInflater mInflater;
	private Context context;
	private Typeface typeface;
	
	/**
	 * Only this index is compared during binding, so if it is past the end of the list, no cell is
	 * highlighted.
	 */
	private int selectedPosition = 0;
	
	public GalleryCategoryAdapter(Context context, List<Category> datas) {
		this.context = context;
		this.datas = datas;
		mInflater = LayoutInflater.from(context);
		typeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = mInflater.inflate(R.layout.gallery_category_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.textView = (TextView) view.findViewById(R.id.item_category_name);
		viewHolder.container = view;
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		Category bean = datas.get(position);
		viewHolder.textView.setText(bean.getFenlei());

		// Both colors are set on every bind so a recycled cell does not keep the orange from a
		// previous selection.
		if (selectedPosition == position) {
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			viewHolder.textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
		
		if (mOnItemClickLitener != null)
		{
			viewHolder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The listener runs before selectedPosition changes, so during onItemClick the
					// adapter still holds the old selection.
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
					selectedPosition = position;
					// Every cell is rebound because the previously selected cell must also switch
					// back to gray.
					notifyDataSetChanged();
				}
			});
		}
	}
		
	public static class ViewHolder extends RecyclerView.ViewHolder
	{

		public ViewHolder(View arg0)
		{
			super(arg0);
		}

		TextView textView;
		View container;
	}

	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	/**
	 * No range check is made, and an index outside the list leaves every cell gray.
	 */
	public void setItem(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
}
