/*
 * Binds a list of GoodBean products into grid cells of a RecyclerView, each cell inflated from
 * gridview_item into a MyViewHolder. onBindViewHolder sizes the first picture to half the screen
 * width and builds the name, the converted unit price and the unit label. It also shows an
 * out-of-stock or low-stock marker worked out from the stock count. Two taps are wired: the buy
 * area hands the bean to the OnAddListener given to setListener, and the picture opens
 * GoodDetailActivity. The picture URL is written back into the bean so that the detail screen can
 * be given it.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.GoodPicBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.util.DisplayUtil;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

import java.util.List;

public class HomeRecyleAdapter extends RecyclerView.Adapter<MyViewHolder> {

	private Context           context;
	private List<GoodBean>    goods;
	private RecyclerView      mRecyclerView;
	private LayoutInflater    inflater;
	private LayoutInflater    mInflater;
	private int               width;
	private ImageView         mImageView;
	private OnItemClickLitener mOnItemClickLitener;
	private Typeface typeface;
	private AppContext mAppContext;
	private  OnAddListener  listener;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public HomeRecyleAdapter(Context context, List<GoodBean> goods, 
			RecyclerView  mRecyclerView) {
		super();
		this.context = context;
		this.goods = goods;
		this.mRecyclerView = mRecyclerView;
		// Screen width in pixels, read once here and reused for every cell's picture width.
		width=DisplayUtil.getScreenWidth(context);
		mInflater = LayoutInflater.from(context);
		// The cast requires the application class to be AppContext, otherwise it throws
		// ClassCastException.
		mAppContext = (AppContext) context.getApplicationContext();
		typeface = mAppContext.getTypeface();
	}

	@Override
	public int getItemCount() {
		return goods.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.gridview_item, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		holder.setIsRecyclable(true);

		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		final GoodBean bean = goods.get(position);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
		List<GoodPicBean> goodPicBeans = bean.getProductpiclst();
		// Only the first picture is used. When there is none, the image is cleared and the height
		// goes back to the layout's 160dp, since holders are recycled.
		if (goodPicBeans!=null && goodPicBeans.size()>0) {
			GoodPicBean goodPicBean = goodPicBeans.get(0);
			String url = "http://cdn.duoduogou.com/"
					+ goodPicBean.getMulu() + "/"
					+ goodPicBean.getFilename() + "@300W";
			holder.imageView.setImageURI(Uri.parse(url));
			layoutParams.width=width/2-DisplayUtil.dip2px(context, 4);
			// The height keeps the picture's aspect ratio in int arithmetic, with each dimension
			// truncated first. Example: a cell width of 528 and a 600x800 picture give 528*800/600
			// = 704. Width and height must be numeric strings, or parsing throws.
			layoutParams.height=(width/2-DisplayUtil.dip2px(context, 4))*(int)Float.parseFloat(goodPicBean.getHeight())/(int)Float.parseFloat(goodPicBean.getWidth());
			holder.imageView.setLayoutParams(layoutParams);
			// The image tap reads this back. When a bean has no picture, its stored URL stays as
			// it was.
			bean.setImageUrl(url);
		} else {
			holder.imageView.setImageURI((Uri) null);
			layoutParams.height = DisplayUtil.dip2px(context, 160);
			holder.imageView.setLayoutParams(layoutParams);
		}
		holder.name.setTypeface(typeface);
		holder.price.setTypeface(typeface);
		holder.rule.setTypeface(typeface);
		// The text is built as pinming(guige)fubiaoti. The coloring step below relies on the same
		// pinming(guige) prefix.
		holder.name.setText(bean.getPinming()+"("+bean.getGuige()+")"+bean.getFubiaoti());
		// 下面显示的价格是变换单位后的价格
		float radio = Float.parseFloat(bean.getChangyongdanweizheheliang())
				/ Float.parseFloat(bean.getZheheliang());
		// Price per common unit is xiaoshoujia times changyongdanweizheheliang divided by
		// zheheliang. Example: 2.5 * 12 / 1 = 30.0, which is then passed through
		// StringUtil.save2Point. Any non-numeric field throws NumberFormatException out of the
		// bind.
		holder.price.setText(StringUtil.save2Point(String.valueOf(Float.parseFloat(bean.getXiaoshoujia())
						* radio)));

		// Example: common unit box, factor 12 and base unit piece give box(12piece). When the two
		// units are equal, only the unit is shown.
		if (bean.getChangyongdanwei().equals(bean.getJibendanwei())) {
			holder.rule.setText(bean.getChangyongdanwei());
		} else {
			holder.rule.setText(bean.getChangyongdanwei() + "("
					+ bean.getChangyongdanweizheheliang()
					+ bean.getJibendanwei() + ")");
		}
		float kucun = Float.parseFloat(bean.getKucun());
		// Both markers are hidden first, because a recycled holder may still show them from an
		// earlier product.
		holder.outsock.setVisibility(View.GONE);
		holder.resnum.setVisibility(View.GONE);
		if (kucun <= 0) {
			holder.outsock.setVisibility(View.VISIBLE);
		} else {
			holder.outsock.setVisibility(View.GONE);
			float zheheliang = Math.max(1, Float.parseFloat(bean.getXiangliang()));
			// Stock is split into whole boxes and a remainder, both as ints. Example: kucun 25,
			// xiangliang 12 gives num 2 and res 1, so the label shows 2 boxes plus 1 base unit. An
			// xiangliang below 1 counts as 1, so every base unit is a box.
			float res = (int) kucun % (int)zheheliang;
			float num = (int) kucun / (int)zheheliang;
			// Only fewer than 10 whole boxes get a remaining-stock label. Larger stock shows no
			// marker.
			if (num < 10) { // 显示标示
				holder.resnum.setVisibility(View.VISIBLE);
				// Example: kucun 5 and xiangliang 12 give num 0, so the label is 仅剩5 plus the base
				// unit. Stock between 0 and 1 truncates to 0 and reads 仅剩0.
				if (num == 0) {
					holder.resnum.setText("仅剩"
							+ StringUtil.subZeroAndDot(String.valueOf(res)) + bean.getJibendanwei());
				} else {
					if (res == 0) {
						holder.resnum.setText("仅剩" + (int) num + bean.getJibendanwei());
					} else {
						holder.resnum.setText("仅剩" + (int) num + "箱"
								+ StringUtil.subZeroAndDot(String.valueOf(res)) + bean.getJibendanwei());
					}
				}
			} else { // 不显示标示
				holder.resnum.setVisibility(View.GONE);
			}
		}
		
		SpannableStringBuilder style=new SpannableStringBuilder(holder.name.getText().toString()); //这里修改部分文字颜色
		ForegroundColorSpan blueSpan=new ForegroundColorSpan(context.getResources().getColor(R.color.black));
		// The span covers only the pinming(guige) prefix, so fubiaoti keeps the TextView's own
		// color.
		style.setSpan(blueSpan, 0, (bean.getPinming()+"("+bean.getGuige()+")").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.name.setText(style);
		// 设置点击监听
		holder.layout_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onAdd(bean);
				}
			}
		});
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 记录当前点击的商品id
				// The product id is recorded on the application before the detail screen opens.
				// The bean goes in as an extra, so GoodBean must be Serializable or Parcelable.
				((AppContext) context.getApplicationContext()).setProductId(bean.getGuid_product());
				Intent intent = new Intent(context,
						GoodDetailActivity.class);
				// The URL stored during binding goes along with the whole bean.
				intent.putExtra("url", bean.getImageUrl());
				intent.putExtra("bean", bean);
				context.startActivity(intent);
				
			}
		});
		
	}
	
	/**
	 * Without a listener, taps on the buy area do nothing.
	 */
	public void setListener(OnAddListener listener) {
		this.listener = listener;
	}
	
	public interface OnAddListener {
		void onAdd(GoodBean bean);
	}
	
	/**
	 * 条目的点击监听
	 */
	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

}
