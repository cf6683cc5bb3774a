/*
 * Shows merchants as list rows and lets the user call a merchant from a row. getView binds each
 * MerchantBean into a cached ViewHolder, converting the count and amount strings to whole numbers.
 * It also wires the row's phone area to showDialogWindow. That method opens a PhoneDialog titled
 * with the merchant's service number, and confirming the dialog starts a call to that number. The
 * typeface comes from the caller rather than from the application object.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.bean.MerchantBean;
import com.business.ui.dialog.PhoneDialog;
import com.business.util.DisplayUtil;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MerchantAdapter extends BaseAdapter{

	private List<MerchantBean> merchantBeans;
	private LayoutInflater inflater;
	private Context context;
	private Typeface mTypeface;

	/**
	 * The typeface is applied to six text views of every new row and is also handed to each
	 * PhoneDialog.
	 */
	public MerchantAdapter(Context context, List<MerchantBean> merchantBeans, Typeface typeface){
		this.context = context;
		this.merchantBeans = merchantBeans;
		
		mTypeface = typeface;
		
	}


	@Override
	public int getCount() {
		return merchantBeans.size();
	}

	@Override
	public Object getItem(int postion) {
		return merchantBeans.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		
		final MerchantBean bean = merchantBeans.get(postion);
		ViewHolder viewHolder;
		
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.listview_merchant_item, null);
			
			viewHolder.imageView = (SimpleDraweeView)convertView.findViewById(R.id.merchant_list_icon);
			viewHolder.name = (TextView)convertView.findViewById(R.id.merchant_list_title);
			viewHolder.address = (TextView)convertView.findViewById(R.id.merchant_list_address);
			viewHolder.goodnum = (TextView)convertView.findViewById(R.id.merchant_list_goodnum);
			viewHolder.distance = (TextView)convertView.findViewById(R.id.merchant_list_distance);
			viewHolder.price = (TextView)convertView.findViewById(R.id.merchant_list_price);
			viewHolder.goodSale = (TextView)convertView.findViewById(R.id.merchant_list_goodsale);
			viewHolder.tel = (ImageView)convertView.findViewById(R.id.merchant_tel);
			viewHolder.telLayout = (LinearLayout)convertView.findViewById(R.id.merchant_tel_layout);
			
			viewHolder.name.setTypeface(mTypeface);
			viewHolder.address.setTypeface(mTypeface);
			viewHolder.goodnum.setTypeface(mTypeface);
			viewHolder.distance.setTypeface(mTypeface);
			viewHolder.price.setTypeface(mTypeface);
			viewHolder.goodSale.setTypeface(mTypeface);
			
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.name.setText(bean.getCompany_name());
		viewHolder.address.setText(bean.getAddress());
		// Each number string is parsed as a double and cast to int, which truncates: "12.0" shows
		// as 12 and "3.9" as 3. A null field throws NullPointerException and a non-numeric one
		// throws NumberFormatException, so the whole getView fails.
		viewHolder.goodnum.setText("商品: "+(int)Double.parseDouble(bean.getProduct_number())+"个");
		viewHolder.distance.setText(bean.getJuli());
		viewHolder.goodSale.setText("月售: "+(int)Double.parseDouble(bean.getSale_number())+"笔");
		viewHolder.price.setText(""+(int)Double.parseDouble(bean.getStart_money()));
		// A new listener is set on every bind, so a click uses the bean at this row's current
		// position and not the one the recycled view showed before.
		viewHolder.telLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showDialogWindow(bean);
			}
		});
		
		
		// A merchant without an image clears the icon, since rows are recycled.
		if(!StringUtil.isEmpty(bean.getUrl())){
			viewHolder.imageView.setImageURI(Uri.parse(bean.getUrl()));
		}else{
			viewHolder.imageView.setImageURI((Uri) null);
		}

		return convertView;
	}
	
	
	private class ViewHolder{
		SimpleDraweeView imageView;
		TextView name;
		TextView address;
		TextView goodSale;
		TextView goodnum;
		TextView distance;
		TextView price;
		
		ImageView tel;
		
		LinearLayout telLayout;
	}
	
/**
 * Builds, shows and then sizes the call dialog for one merchant. The window is set to full width
 * and centred before show. After show, its width is narrowed to the screen width minus 100 dp, as
 * converted by DisplayUtil.dip2px. For example, if that conversion gives 300 px on a 1080 px wide
 * screen, the dialog ends up 780 px wide. The title text is set last, once the dialog is showing.
 */
public  void showDialogWindow(final MerchantBean bean) {
    	
    	final PhoneDialog phoneDialog = new PhoneDialog(context, R.style.BaseDialog,mTypeface);
    	phoneDialog.setCanceledOnTouchOutside(true); 
    	Window window = phoneDialog.getWindow();  
        //设置布局  
    	window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
        //设置居中显示  
    	window.setGravity(Gravity.CENTER);  
    	phoneDialog.setListener(new PhoneDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				
				// ACTION_CALL dials directly without a confirming step in the dialer. It needs the
				// CALL_PHONE permission, and without it startActivity throws SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ bean.getService_tel()));  
                context.startActivity(intent);
                
			}
		});
    	phoneDialog.show();
    	
    	//获取屏幕宽度
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
    	Display d = wm.getDefaultDisplay();  
    	LayoutParams p = phoneDialog.getWindow().getAttributes();  
    	// Display.getWidth is in pixels, so the 100 dp margin is converted to pixels before it is
    	// subtracted.
    	p.width = d.getWidth() - DisplayUtil.dip2px(context, 100);  
    	phoneDialog.getWindow().setAttributes(p);  
    	phoneDialog.setTitleText(bean.getService_tel());
    	
    }

}
