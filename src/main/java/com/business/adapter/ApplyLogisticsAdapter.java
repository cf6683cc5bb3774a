/*
 * Lists the tracking steps of a shipment, one row per ApplyLogisticsBean, with its time and status
 * text. When the bean's phone number appears inside the status text, that part is colored, and a
 * tap on the text opens a PhoneDialog that can place a call to it. The row at position 0 is drawn
 * with the filled status icon and no upper line. Every other row gets the plain icon and a line,
 * so the rows read as a timeline.
 */
package com.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.ApplyLogisticsBean;
import com.business.ui.dialog.PhoneDialog;
import com.business.util.DisplayUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ApplyLogisticsAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<ApplyLogisticsBean> beans;
	private Typeface mTypeface;
	
	public ApplyLogisticsAdapter(Context context,List<ApplyLogisticsBean> beans) {
		this.context = context;
		this.beans = beans;
		// Fetched from the application object and set on the time and status text once per
		// inflated row.
		mTypeface = ((AppContext)context.getApplicationContext()).getTypeface();
	}
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ApplyLogisticsBean bean = beans.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_logistics_item, null);
			holder.line = convertView.findViewById(R.id.logistics_tracking_line);
			holder.stateImg = (ImageView) convertView.findViewById(R.id.logistics_status);
			holder.stateNorImg = (ImageView) convertView.findViewById(R.id.logistics_status_nor);
			holder.state = (TextView) convertView.findViewById(R.id.logistics_address);
			holder.time = (TextView) convertView.findViewById(R.id.logistics_time);
			holder.line2 = convertView.findViewById(R.id.logistics_line2);
			holder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.logistics_img);
			
			holder.state.setTypeface(mTypeface);
			holder.time.setTypeface(mTypeface);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		holder.time.setText(bean.getCreatetime());
		
		holder.state.setText(bean.getZhuangtaishuoming());
		// The span works on a copy of the text just set. The TextView keeps the plain text unless
		// a match is found below.
		SpannableStringBuilder style= new SpannableStringBuilder(holder.state.getText().toString());
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.store_dark_skyblue));
		// Highlight the phone number inside the status text
		final int start = StringUtils.isEmpty(bean.getShoujihaoma()) ? -1 : bean.getZhuangtaishuoming().indexOf(bean.getShoujihaoma());
		// start is -1 when the phone is empty or absent from the text. For example, text "Courier
		// 555 is on the way" with phone "555" gives start 8 and a span from 8 to 11. start is
		// final so the click listener below can read it.
		if(start !=-1 && !StringUtils.isEmpty(bean.getShoujihaoma())){
			style.setSpan(foregroundColorSpan, start, bean.getShoujihaoma().length()+start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.state.setText(style);
		}
		
		
		
		// Position 0 hides the connecting line above it, shows the filled marker and grays its
		// text. Other rows show the line and the plain marker.
		if(position ==0){
			holder.line.setVisibility(View.INVISIBLE);
			holder.stateImg.setVisibility(View.VISIBLE);
			holder.stateNorImg.setVisibility(View.GONE);
			holder.state.setTextColor(ContextCompat.getColor(context, R.color.gray));
		}else{
			holder.line.setVisibility(View.VISIBLE);
			holder.stateImg.setVisibility(View.GONE);
			holder.stateNorImg.setVisibility(View.VISIBLE);
		}

		// Without a matched number the tap does nothing. The dialog gets the bean's number, not
		// the colored text.
		holder.state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(start !=-1){
					showConfirmDialog(bean.getShoujihaoma());
				}
				
			}
		});
		
		
		return convertView;
	}
	
	private class ViewHolder{

		View line;
		View line2;
		ImageView stateImg;
		ImageView stateNorImg;
		TextView state;
		TextView time;
		SimpleDraweeView simpleDraweeView;
		
	}
	
	/**
	 * Builds a centered PhoneDialog titled with the number, which closes on a touch outside it.
	 */
	public void showConfirmDialog(final String phone){
		final PhoneDialog firstDialog = new PhoneDialog(context,R.style.BaseDialog);
		firstDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = firstDialog.getWindow();  
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialogWindow.setGravity(Gravity.CENTER); 
		firstDialog.setListener(new PhoneDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				firstDialog.dismiss();
				// ACTION_CALL dials at once rather than opening the dialer, which Android allows
				// only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+phone));
				context.startActivity(intent);
			}
		});
		firstDialog.show();
		
		// The width is set after show() and overrides the MATCH_PARENT layout set above. For
		// example, a 1080-pixel screen where 140dp is 420 pixels leaves a 660-pixel dialog.
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 
		Display display = wm.getDefaultDisplay(); //为获取屏幕宽、高  
		 
		LayoutParams p = firstDialog.getWindow().getAttributes();  //获取对话框当前的参数值  
		 
		p.width = display.getWidth()-DisplayUtil.dip2px(context, 140); // screen width minus 140dp
		firstDialog.setTitleText(phone);
		firstDialog.getWindow().setAttributes(p);	
	}
	
	
}
