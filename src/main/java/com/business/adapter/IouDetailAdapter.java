/*
 * Lists IouBean debt notes as plain rows showing a 1-based index, picture, amount and creation
 * time. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.business.bean.IouBean;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IouDetailAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<IouBean> datas;
	private Typeface mTypeface;
	
	public IouDetailAdapter(Context context,List<IouBean> datas){
		this.context=context;
		this.datas=datas;
		 mTypeface = ((AppContext)context.getApplicationContext()).getTypeface();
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
		// The item id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IouBean bean=datas.get(position);
		ViewHolder holder;
		// A row is inflated only when no recycled view is given. Otherwise its holder comes from
		// the tag, so the tag must be set when the row is inflated.
		if(convertView==null){
			holder=new ViewHolder();
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.item_iou_detail, null);
			holder.index=(TextView)convertView.findViewById(R.id.item_iou_detail_index);
			holder.img=(SimpleDraweeView)convertView.findViewById(R.id.item_iou_detail_img);
			holder.price=(TextView)convertView.findViewById(R.id.item_iou_detail_price);
			holder.time=(TextView)convertView.findViewById(R.id.item_iou_detail_time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		String url = "http://cdn.duoduogou.com/" + bean.getMulu() + "/" + bean.getFile_name()
				+ "@100h_100w_1e_1c";
		holder.img.setImageURI(Uri.parse(url));
		// Numbering starts at 1, so the row at position 0 shows "1".
		holder.index.setText(String.valueOf((position+1)));
		// The amount is passed through StringUtil.save2Point and shown after a ￥ sign.
		holder.price.setText("￥"+StringUtil.save2Point(bean.getQiantiaojine()));
		holder.time.setText("欠条创建时间: "+bean.getCreatetime());
		
		return convertView;
	}
	
	private class ViewHolder{
		TextView index;
		SimpleDraweeView img;
		TextView price;
		TextView time;
	}
	
	

}
