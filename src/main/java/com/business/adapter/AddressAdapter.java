/*
 * Lists delivery addresses, one row per AddressBean, showing recipient, phone and the full
 * address, and marking the default one. The edit button in each row opens AddressEditActivity with
 * that row's bean attached, so editing starts from the data shown in the row.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.AddressBean;
import com.business.ui.activity.AddressEditActivity;
import com.example.wholesalebusiness.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter{

	private Context context;
	private List<AddressBean> addressBeans;
	private LayoutInflater inflater;
	private Typeface mTypeface;
	public AddressAdapter(Context context, List<AddressBean> addressBeans) {
		this.context = context;
		this.addressBeans = addressBeans;
		mTypeface = ((AppContext)context.getApplicationContext()).getTypeface();
	}
	
	@Override
	public int getCount() {
		return addressBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return addressBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddressBean bean = addressBeans.get(position);
		ViewHolder holder;
		// Rows are inflated once and their views cached in the tag; a recycled row reuses that
		// holder instead of looking the views up again.
		if(convertView == null){
			holder = new ViewHolder();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.address_item, null);
			
			holder.img_default = (ImageView) convertView.findViewById(R.id.address_item_default);
			holder.phone = (TextView) convertView.findViewById(R.id.address_item_phone);
			holder.name = (TextView) convertView.findViewById(R.id.address_item_name);
			holder.address = (TextView) convertView.findViewById(R.id.address_item_address);
			holder.img_edit = (FrameLayout) convertView.findViewById(R.id.address_item_edit);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set visibility, so a recycled row that showed the default mark loses it
		// when bound to another address.
		if(bean.isMorendizhi()){
			holder.img_default.setVisibility(View.VISIBLE);
		}else{
			holder.img_default.setVisibility(View.GONE);
		}
		
		holder.name.setText(bean.getShouhuoren());
		holder.phone.setText(bean.getLianxidianhua());
		// The parts are joined with no separator, so values "A", "B", "C" and "D" show as "ABCD".
		holder.address.setText(bean.getShenfen()+bean.getCity()+bean.getQuyu()+bean.getXiangxidizhi());
		
		// The listener is replaced on each bind, so the button opens the bean last bound to the
		// row. That bean travels as a Serializable extra under the key "address".
		holder.img_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AddressEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", bean);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder{
		TextView phone;
		TextView name;
		TextView address;
		FrameLayout img_edit;
		
		ImageView img_default;
	}
}
