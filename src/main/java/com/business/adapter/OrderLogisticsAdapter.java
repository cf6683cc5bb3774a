/*
 * Shows an order's logistics tracking steps as a timeline, one OrderLogisticsBean per row, and
 * draws row 0 in a distinct style. Any phone number that appears in a row's status text is
 * coloured, and tapping that text opens a PhoneDialog. Confirming the dialog dismisses it and
 * starts an ACTION_CALL intent for the number. getView reuses recycled rows through a ViewHolder
 * tag and sets every position-dependent property again on each bind, because a recycled row may
 * have shown any other position.
 */
package com.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.OrderLogisticsBean;
import com.business.ui.dialog.PhoneDialog;
import com.business.util.DisplayUtil;
import com.example.wholesalebusiness.R;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

@SuppressLint("ResourceAsColor") public class OrderLogisticsAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<OrderLogisticsBean> beans;
	private Typeface mTypeface;

	public OrderLogisticsAdapter(Context context,List<OrderLogisticsBean> beans){
		this.context = context;
		this.beans = beans;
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
		ViewHolder holder;
		final OrderLogisticsBean bean = beans.get(position);
		if(convertView==null){
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_logistics_item, null);
			holder.line = convertView.findViewById(R.id.logistics_tracking_line);
			holder.stateImg = (ImageView)convertView.findViewById(R.id.logistics_status);
			holder.state = (TextView)convertView.findViewById(R.id.logistics_address);
			holder.time = (TextView)convertView.findViewById(R.id.logistics_time);
			holder.line2 = convertView.findViewById(R.id.logistics_line2);
			// The typeface is applied once per inflated row, so recycled rows keep it without
			// setting it again.
			holder.state.setTypeface(mTypeface);
			holder.time.setTypeface(mTypeface);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.time.setText(bean.getCreatetime());
		holder.state.setText(bean.getZhuangtaishuoming());
		// The plain status text is set first and copied into this builder, so when no phone number
		// is found the plain text set just above is what stays shown.
		SpannableStringBuilder stateSpannableStringBuilder = new SpannableStringBuilder(holder.state.getText().toString());
		ForegroundColorSpan stateSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.store_dark_skyblue));
		// start is the index of the phone number inside the status text, or -1 when the number is
		// empty or not found. For example, status "ab12cd" with phone "12" gives start 2, and the
		// span covers indices 2 to 4.
		final int start = StringUtils.isEmpty(bean.getShoujihaoma()) ? -1 : bean.getZhuangtaishuoming().indexOf(bean.getShoujihaoma());
		if(start!=-1 && !StringUtils.isEmpty(bean.getShoujihaoma())){
			stateSpannableStringBuilder.setSpan(stateSpan, start, start+bean.getShoujihaoma().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.state.setText(stateSpannableStringBuilder);
		}


		// Row 0 hides the tracking line and uses the green icon with light_black text, while every
		// other row shows the line, the gray icon and detail_unit_color text. Both branches set
		// all four properties, so a recycled row never keeps the other style.
		if(position==0){
			holder.line.setVisibility(View.INVISIBLE);
			holder.stateImg.setImageResource(R.drawable.green);
			holder.state.setTextColor(ContextCompat.getColor(context,R.color.light_black));
			holder.time.setTextColor(ContextCompat.getColor(context,R.color.light_black));
		}else{
			holder.line.setVisibility(View.VISIBLE);
			holder.stateImg.setImageResource(R.drawable.gray);
			holder.state.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
			holder.time.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
		}

		// A new listener replaces the one left from the row's previous position on each bind.
		// Because start and bean are captured as finals, the tap uses this row's number, and a row
		// with start -1 ignores taps.
		holder.state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (start!=-1){
					OrderLogisticsAdapter.this.showConfirmDialog(bean.getShoujihaoma());
				}
			}
		});
		
		return convertView;
	}

	private class ViewHolder{
		ImageView stateImg;
		TextView state,time;
		View line,line2;
	}
	/**
	 * Opens a centred PhoneDialog titled with the phone number; confirming it places the call.
	 */
	public void showConfirmDialog(final String phone){
		final PhoneDialog dialog = new PhoneDialog(context,R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		// This full-width layout is only the starting size; after show() the width is replaced by
		// the computed value below.
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new PhoneDialog.OnConfirmListener(){

			@Override
			public void onConfirm() {
				// The dialog is dismissed before the call activity starts, so it is not left
				// showing behind the call.
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phone));
				context.startActivity(intent);
			}

		});
		dialog.show();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialog
				.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The dialog width is the screen width minus 140dp converted to pixels; for example, on a
		// 1080px-wide screen where 140dp is 420px the dialog is 660px wide.
		p.width = d.getWidth() - DisplayUtil.dip2px(context, 140.0F);
		dialog.setTitleText(phone);
		// The attributes are written back after show(), so the narrowed width replaces the
		// full-width layout set before showing.
		dialog.getWindow().setAttributes(p);
	}
}
