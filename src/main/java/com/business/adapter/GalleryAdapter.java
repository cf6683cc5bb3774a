/*
 * Binds GoodBean items to RecyclerView gallery cells that show an image, name, price and unit
 * rule. onCreateViewHolder inflates a cell and caches its views in the holder, and
 * onBindViewHolder fills them from the bean at that position. The image comes from the bean's
 * first product picture when there is one. Clicking the image puts the product guid into
 * AppContext and opens GoodDetailActivity with the image URL and product status. Clicking
 * elsewhere on the cell goes to the optional OnItemClickLitener along with the bound position.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.GoodPicBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

	private List<GoodBean> goods;
	private LayoutInflater mInflater;
	private ImageView mImageView;
	private Typeface typeface;
	private Context context;
	
	public GalleryAdapter(Context context, List<GoodBean> goods) {
		this.context = context;
		this.goods = goods;
		mInflater = LayoutInflater.from(context);
		typeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getItemCount() {
		return goods.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The parent is passed with attachToRoot false, so the cell gets layout params from the
		// RecyclerView without being attached; RecyclerView attaches it itself.
		View view = mInflater.inflate(R.layout.gallery_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.headImageView = (SimpleDraweeView) view.findViewById(R.id.imgHead);
		viewHolder.nameTextView = (TextView) view.findViewById(R.id.item_goodname);
		viewHolder.priceTextView = (TextView) view.findViewById(R.id.item_goodprice);
		viewHolder.ruleTextView = (TextView) view.findViewById(R.id.item_rule);
		viewHolder.imgLayout = (FrameLayout) view.findViewById(R.id.gallery_img_layout);
		viewHolder.outstock = (TextView) view.findViewById(R.id.gallery_outstock);
		
		mImageView = viewHolder.headImageView;
		
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		final GoodBean bean = goods.get(position);
		SimpleDraweeView imageView = viewHolder.headImageView;
		imageView.setTag(bean.getImageUrl());

		List<GoodPicBean> goodPicBeans = bean.getProductpiclst();
		// When the bean has pictures, the first one builds the URL and it is written back into the
		// bean. Later clicks then pass it in the "url" extra. Example: mulu "a" and filename
		// "b.jpg" give ".../a/b.jpg@300W". Without pictures the bean's own URL is shown, or none.
		if(goodPicBeans != null && goodPicBeans.size() > 0) {
			GoodPicBean goodPicBean = goodPicBeans.get(0);
			String url = "http://cdn.goods.example/"+ goodPicBean.getMulu() +"/"+ goodPicBean.getFilename() + "@300W";
			imageView.setImageURI(Uri.parse(url));
			bean.setImageUrl(url);
		} else {
			imageView.setImageURI(bean.getImageUrl());
		}
		viewHolder.nameTextView.setText(bean.getPinming());
		String price = (bean.getXiaoshoujia());
		// The out-of-stock label is hidden on every bind here, whatever the bean's stock.
		viewHolder.outstock.setVisibility(View.GONE);
		// The empty-string prefix turns a null price into the text "null" before save2Point sees
		// it.
		viewHolder.priceTextView.setText(StringUtil.save2Point("" + price));
		// Example: common unit A, amount x and base unit B give "A(" followed by
		// inflaterZeroNumer(x), then "B)".
		viewHolder.ruleTextView.setText(bean.getChangyongdanwei() + "("
				+ StringUtil.inflaterZeroNumer(bean.getZheheliang())
				+ bean.getJibendanwei() + ")");
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AppContext) context.getApplicationContext()).setProductId(bean.getGuid_product());
				Intent intent = new Intent(context, GoodDetailActivity.class);
				intent.putExtra("url", bean.getImageUrl());
				intent.putExtra("outstock", bean.getProduct_status());
				context.startActivity(intent);
			}
		});

		// The listener is checked at bind time, so it must be set before cells are bound; cells
		// bound earlier get no handler until they are rebound.
		if (mOnItemClickLitener != null)
		{
			viewHolder.itemView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The reported position is the one captured at bind time, not looked up when
					// the click happens.
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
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

		SimpleDraweeView headImageView;
		TextView nameTextView;
		TextView priceTextView;
		TextView ruleTextView;
		FrameLayout imgLayout;
		TextView outstock; // 缺货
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

}
