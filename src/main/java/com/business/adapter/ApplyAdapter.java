/*
 * Lists price applications, one row per ApplyBean. Each row shows the product's first picture from
 * the CDN, the name with its spec, the unit, the sale price struck through, the applied price and
 * a review label. The buy button stores the product id on the shared AppContext and then opens
 * GoodDetailActivity with an intent that carries no extras.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.ApplyBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ApplyAdapter extends BaseAdapter{

	private Context context;
	private List<ApplyBean> datas;
	private LayoutInflater inflater;
	private Typeface mTypeface;
	private AppContext appContext;
	public ApplyAdapter(Context context, List<ApplyBean> datas) {
		this.context = context;
		this.datas = datas;
		// Kept so the buy button can hand the product id to the application object.
		appContext = (AppContext) context.getApplicationContext();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ApplyBean bean = datas.get(position);
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// the lookups.
		if(convertView == null){
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_apply, null);
			
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_apply_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_apply_name);
			holder.tv_status = (TextView) convertView.findViewById(R.id.item_apply_status);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.item_apply_unit);
			holder.tv_price = (TextView) convertView.findViewById(R.id.item_apply_price);
			holder.tv_newPrice = (TextView) convertView.findViewById(R.id.item_apply_new_price);
			holder.btn_buy = (Button) convertView.findViewById(R.id.item_apply_button);
			
			// Set once at inflation. The flag stays on the view's paint, so recycled rows keep the
			// strike-through.
			holder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加横线
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the first picture is used. The URL is the CDN base, then mulu, "/", filename and the
		// size suffix, e.g. mulu "a" and filename "b.jpg" give ".../a/b.jpg@150h_150w_1e_1c". With
		// no picture the image is cleared, since rows are recycled.
		if(bean.getProductpic() !=null && bean.getProductpic().size() >0){
			String imgStrUrl = "http://cdn.store.example/"+bean.getProductpic().get(0).getMulu()+"/"+
					bean.getProductpic().get(0).getFilename()
					+"@150h_150w_1e_1c";
			
			holder.img.setImageURI(Uri.parse(imgStrUrl));
			
		}else{
			holder.img.setImageURI((Uri) null);
		}
		
		// For example, pinming "X" and guige "1kg" show as "X(1kg)".
		holder.tv_name.setText(bean.getPinming()+"("+bean.getGuige()+")");
		holder.tv_unit.setText(bean.getDanweimingcheng());
		holder.tv_price.setText("￥"+bean.getXiaoshoujia());
		// Only the applied price goes through StringUtil.subZeroAndDot; the sale price above is
		// shown as the bean returns it.
		holder.tv_newPrice.setText("￥"+StringUtil.subZeroAndDot(bean.getShenqingjia()));
		
		// Only the 待审核 status shows a label, 审核中. Any other status clears it, since rows are
		// recycled.
		if("待审核".equals(bean.getZhuangtai())){
			holder.tv_status.setText("审核中");
		}else{
			holder.tv_status.setText("");
		}
		
		holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is stored before startActivity. Since the intent has no extras,
				// AppContext is the only route it takes here.
				Intent intent = new Intent(context,GoodDetailActivity.class);
				appContext.setProductId(bean.getGuid_product());
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	private class ViewHolder{
		SimpleDraweeView img;
		TextView tv_name;
		TextView tv_status;
		TextView tv_unit;
		TextView tv_price;
		TextView tv_newPrice;
		Button btn_buy;
	}
}
