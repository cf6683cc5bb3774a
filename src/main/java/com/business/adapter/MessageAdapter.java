/*
 * Lists message entries and picks each row's icon and heading from the bean's j_key value. Under
 * the heading it shows the message time and title text. Rows are inflated once and then rebound
 * through a ViewHolder stored in the view tag.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.business.application.AppContext;
import com.business.bean.MessageInfoBean;
import com.example.wholesalebusiness.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private List<MessageInfoBean> messageInfoBeans;
	private LayoutInflater inflater;
	private Context context;
	private Typeface mTypeface;
	private RequestQueue mQueue;

	public MessageAdapter(Context context, List<MessageInfoBean> messageInfoBeans){
		this.context = context;
		this.messageInfoBeans = messageInfoBeans;
		
		// The application object must be an AppContext. The typeface is applied only when a row is
		// first inflated.
		mTypeface = ((AppContext) context.getApplicationContext()).getTypeface();
	}
	@Override
	public int getCount() {
		return messageInfoBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		return messageInfoBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		final MessageInfoBean bean = messageInfoBeans.get(postion);
		ViewHolder viewHolder;
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_message, null);
			
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.message_item_img);
			viewHolder.title = (TextView)convertView.findViewById(R.id.message_item_title);
			viewHolder.time = (TextView)convertView.findViewById(R.id.messag_item_time);
			viewHolder.content = (TextView)convertView.findViewById(R.id.message_item_content);
			
			viewHolder.title.setTypeface(mTypeface);
			viewHolder.time.setTypeface(mTypeface);
			viewHolder.content.setTypeface(mTypeface);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The literal sits on the left of equals, so a null key does not throw. Any key other than
		// the two matched ones, null included, falls to the last branch, which reuses the second
		// icon with a third heading. Every branch sets both the icon and the title, so a recycled
		// row never keeps a previous row's values.
		if("wodeqiantiao".equals(bean.getJ_key())){
			viewHolder.imageView.setImageResource(R.drawable.msg_qiantian);
			viewHolder.title.setText("欠条新增");
		}else if("kefuzhongxin".equals(bean.getJ_key())){
			viewHolder.imageView.setImageResource(R.drawable.ms_gkefu);
			viewHolder.title.setText("客服中心");
		}else{
			viewHolder.imageView.setImageResource(R.drawable.ms_gkefu);
			viewHolder.title.setText("低价申请");
		}
		viewHolder.time.setText(bean.getCreatetime());
		// The bean's title goes into the content view, while the title view holds the heading
		// chosen above.
		viewHolder.content.setText(bean.getTitle());
		
		return convertView;
	}
	
	
	private class ViewHolder{
		ImageView imageView;
		TextView title;
		TextView content;
		TextView status;
		TextView time;
	}


}
