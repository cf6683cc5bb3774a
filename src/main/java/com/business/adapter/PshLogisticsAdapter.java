/*
 * Shows the steps of a shipment track as rows of action text and time, and styles the first row
 * apart from the rest. The first row gets the green marker, a hidden tracking line and
 * logistics_color text. Every other row gets the gray marker, a visible line and detail_unit_color
 * text.
 */
package com.business.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.PshLogisticsBean;
import com.example.wholesalebusiness.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class PshLogisticsAdapter extends BaseAdapter {

    private Context context;
    private List<PshLogisticsBean> beans;
    private Typeface mTypeface;
    private LayoutInflater inflater;

    public PshLogisticsAdapter(Context context, List<PshLogisticsBean> beans) {
        Log.i("TAG", "carcompanyadapter create");
        this.context = context;
        this.beans = beans;
        // The typeface comes from the application object, so the context's application must be an
        // AppContext or the cast throws ClassCastException.
        mTypeface=(((AppContext) context.getApplicationContext()).getTypeface());
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        PshLogisticsBean bean = beans.get(i);
        ViewHolder holder;
        // Rows are inflated once and reused through the ViewHolder tag; fonts are set only at
        // inflation because they do not change from row to row.
        if(convertView==null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_logistics_item, null);
            holder.line = convertView.findViewById(R.id.logistics_tracking_line);
            holder.stateImg = (ImageView) convertView.findViewById(R.id.logistics_status);
            holder.state = (TextView) convertView.findViewById(R.id.logistics_address);
            holder.time = (TextView) convertView.findViewById(R.id.logistics_time);
            holder.line2 = convertView.findViewById(R.id.logistics_line2);
            holder.state.setTypeface(mTypeface);
            holder.time.setTypeface(mTypeface);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.state.setText(bean.getAction());
        // Every "T" in the creation time becomes a space, so a date-T-time string reads as date
        // and time; a null createtime throws NullPointerException.
        holder.time.setText(bean.getCreatetime().replace("T"," "));
        // Both branches set the line, the icon and both colors, so a recycled row never keeps the
        // other row style.
        if(i==0){
            holder.line.setVisibility(View.INVISIBLE);
            holder.stateImg.setImageResource(R.drawable.green);
            holder.state.setTextColor(ContextCompat.getColor(context,R.color.logistics_color));
            holder.time.setTextColor(ContextCompat.getColor(context,R.color.logistics_color));
        }
        else{
            holder.line.setVisibility(View.VISIBLE);
            holder.stateImg.setImageResource(R.drawable.gray);
            holder.state.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
            holder.time.setTextColor(ContextCompat.getColor(context,R.color.detail_unit_color));
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView stateImg;
        View line;
        TextView state;
        TextView time;
        View line2;
    }
}
