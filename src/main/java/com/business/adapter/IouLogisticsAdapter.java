/*
 * Shows the tracking entries of one debt note, as set by IouAdapter.onGetLogistics, as a timeline
 * list. Each row shows the time and status text. When the status text contains the entry's phone
 * number, that number is colored, and tapping the text opens a PhoneDialog whose confirm button
 * starts a call to that number. The first row gets the status icon and hides its top line; every
 * other row gets the normal icon and a visible line.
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
import com.business.bean.IouLogisticsBean;
import com.business.ui.dialog.PhoneDialog;
import com.business.util.DisplayUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

/**
 * 
* 类描述：欠账 跟踪 物流adapter
 */
@SuppressLint("ResourceAsColor")
public class IouLogisticsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<IouLogisticsBean> beans;
	private Typeface mTypeface;

	public IouLogisticsAdapter(Context context, List<IouLogisticsBean> beans) {
		this.context = context;
		this.beans = beans;
		mTypeface = ((AppContext) context.getApplicationContext())
				.getTypeface();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final IouLogisticsBean bean = beans.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_logistics_item,
					null);
			holder.line = convertView
					.findViewById(R.id.logistics_tracking_line);
			holder.stateImg = (ImageView) convertView
					.findViewById(R.id.logistics_status);
			holder.stateNorImg = (ImageView) convertView
					.findViewById(R.id.logistics_status_nor);
			holder.state = (TextView) convertView
					.findViewById(R.id.logistics_address);
			holder.time = (TextView) convertView
					.findViewById(R.id.logistics_time);
			holder.line2 = convertView
					.findViewById(R.id.logistics_line2);
			holder.simpleDraweeView = (SimpleDraweeView) convertView
					.findViewById(R.id.logistics_img);
			// The typeface is the same for every row, so it is applied once when the row is
			// inflated.
			holder.state.setTypeface(mTypeface);
			holder.time.setTypeface(mTypeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(bean.getCreatetime());
		holder.state.setText(bean.getZhuagntaishuoming());
		SpannableStringBuilder style = new SpannableStringBuilder(holder.state
				.getText().toString()); // 这里修改部分文字颜色
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.store_dark_skyblue));
		// An entry without a phone, null or empty, gives -1 (an empty one would match at index 0).
		final int start = StringUtils.isEmpty(bean.getShouji()) ? -1 : bean.getZhuagntaishuoming().indexOf(bean.getShouji());
		// Example: text "pickup by 123" and shouji "123" give start 10, so characters 10 to 13 are
		// colored. Without a match, the plain text set above stays.
		if (start != -1 && !StringUtils.isEmpty(bean.getShouji())) {
			style.setSpan(blueSpan, start, bean.getShouji().length() + start,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.state.setText(style);
		}

		// Only the first row sets gray text. The other rows do not set a text color here.
		if (position == 0) {
			holder.line.setVisibility(View.INVISIBLE);
			holder.stateImg.setVisibility(View.VISIBLE);
			holder.stateNorImg.setVisibility(View.GONE);
			holder.state.setTextColor(ContextCompat.getColor(context,
					R.color.gray));
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.stateImg.setVisibility(View.GONE);
			holder.stateNorImg.setVisibility(View.VISIBLE);
		}

		// The click uses the same test as the coloring, so rows without a highlighted number
		// ignore taps.
		holder.state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (start != -1 && !StringUtils.isEmpty(bean.getShouji())) {
					showConfirmDialog(bean.getShouji()); // 调用对话 框
				}
			}
		});

		return convertView;
	}

	// 对话框
	public void showConfirmDialog(final String phone) {
		// The dialog fills the width and wraps its content, then its width is narrowed after
		// show().
		final PhoneDialog dialog = new PhoneDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new PhoneDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				// 跳转到系统电话
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phone));
				context.startActivity(intent);
			}
		});

		dialog.show();
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Example: a 1080 px display at density 3 gives 1080 - 420 = 660 px. These attributes are
		// applied after show(), so they resize the window that is already on screen.
		lp.width = display.getWidth() - DisplayUtil.dip2px(context, 140);// 设置宽度
		dialog.setTitleText(phone);
		dialog.getWindow().setAttributes(lp);
	}

	private class ViewHolder {
		View line;
		ImageView stateImg;
		ImageView stateNorImg;
		TextView state;
		View line2;
		TextView time;
		SimpleDraweeView simpleDraweeView;
	}

}
