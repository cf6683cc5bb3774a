/*
 * Binds ResponsePayRecordBean payment records to list rows showing amount, type and time in a
 * typeface passed in by the caller. getView inflates a row only when no recycled view is given,
 * caches its three text views in a ViewHolder stored as the view's tag, and applies the typeface
 * once per inflation.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.ResponsePayRecordBean;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 支付明细adapter
 */
public class PayDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ResponsePayRecordBean> mDatas;
    private LayoutInflater inflater;
    private Typeface typeface;

    public PayDetailAdapter(Context context,List<ResponsePayRecordBean> datas,Typeface typeface) {
        this.context = context;
        mDatas = datas;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        ResponsePayRecordBean bean = mDatas.get(position);
        if (convertView == null){
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_pay_detail_item,null);
            holder.tv_price = (TextView) convertView.findViewById(R.id.item_paydetail_price);
            holder.tv_time = (TextView) convertView.findViewById(R.id.item_paydetail_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_paydetail_title);
            // Applied only when the row is inflated; recycled rows keep it.
            holder.tv_title.setTypeface(typeface);
            holder.tv_time.setTypeface(typeface);
            holder.tv_price.setTypeface(typeface);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A positive amount gets a "+" and is shown as the parsed float, so "12.50" shows as
        // "+12.5"; zero or a negative amount shows the raw string. A non-numeric amount throws
        // NumberFormatException.
        float m = Float.parseFloat(bean.getJine());
        if (m>0){
            holder.tv_price.setText("+"+m );
        }else{
            holder.tv_price.setText(bean.getJine());
        }
        holder.tv_title.setText(bean.getLeixing());
        // Every "T" is replaced with a space, so an ISO-style date-time shows its date and time
        // separated by a space.
        holder.tv_time.setText(bean.getCreatetime().replace("T"," "));

        return convertView;
    }

    private class ViewHolder {
        TextView tv_price,tv_title,tv_time;
    }
}
