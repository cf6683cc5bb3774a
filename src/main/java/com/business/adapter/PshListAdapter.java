/*
 * Binds a list of ResponseBaoPinBean deals to rows showing name, remaining stock, minimum price,
 * an image and a countdown, and keeps those countdowns ticking. start() runs a background thread
 * that lowers every bean's countdown once a second until all of them reach zero. That thread
 * changes only the beans, never the views. getView records in maps which time TextView shows which
 * position, and setTime walks that map to rewrite the visible countdowns from the beans, so the
 * screen shows new values only when setTime() runs after the beans change.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.AddPicBean;
import com.business.bean.ResponseBaoPinBean;
import com.business.ui.activity.PinTuanDetailActivity;
import com.business.util.DateUtil;
import com.business.util.DisplayUtil;
import com.business.view.ScrollListView;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PshListAdapter extends BaseAdapter {

    private Context context;
    private List<ResponseBaoPinBean> mDatas;
    private int width = 0;
    private LayoutInflater inflater;
    private Typeface typeface;
    private ScrollListView listView;
    /**
     * Keys are adapter positions and values are the time views bound to them; getView keeps each
     * view under at most one key.
     */
    private SparseArray<TextView> maps = new SparseArray<>();
    private Thread thread;
    /**
     * Number of beans found already at zero on the countdown thread's last tick; once it equals
     * the list size, the thread ends.
     */
    int result=0;
    public void setListView(ScrollListView listView) {
        this.listView = listView;
    }

    public PshListAdapter(Context context, List<ResponseBaoPinBean> mDatas, Typeface typeface) {
        this.context = context;
        this.mDatas = mDatas;
        this.typeface = typeface;
        width = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ResponseBaoPinBean bean = mDatas.get(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_psh_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.list_psh_name);
            holder.hasNum = (TextView) convertView.findViewById(R.id.list_psh_hasnum);
            holder.price = (TextView) convertView.findViewById(R.id.list_psh_price);
            holder.time = (TextView) convertView.findViewById(R.id.list_psh_time);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.list_psh_img);

            holder.canjia = (TextView) convertView.findViewById(R.id.list_psh_canjia);
            holder.name.setTypeface(typeface);
            holder.canjia.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<AddPicBean> list = mDatas.get(position).getObj();
        if (list != null && list.size() > 0) {
            AddPicBean b = list.get(0);
            // Width over height, e.g. 900 by 600 gives 1.5, which the drawee view uses to size its
            // height from its width.
            float radio = (float)b.getWidth()/(float)b.getHeight();
            String url="http://cdn.shop.example/" + b.getMulu() + "/" + b.getFile_name()+"@450w";
            Log.i("TAG",url);
            holder.img.setAspectRatio(radio);
            holder.img.setImageURI(Uri.parse(url));
        } else {
            // Clearing the image stops a recycled row from keeping the previous item's picture
            // when this bean has none.
            holder.img.setImageURI((Uri) null);
        }

        // A new listener is set on every bind so a recycled row opens the detail screen for its
        // current position; the bean goes in as the "bean" extra, so its type must be Serializable
        // or Parcelable.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PinTuanDetailActivity.class);
                intent.putExtra("bean",mDatas.get(position));
                context.startActivity(intent);
            }
        });
        holder.name.setText(bean.getBrand() + "-" + bean.getProductName());
        // The countdown is a duration, so it is formatted as one, not as a clock time.
        holder.time.setText(DateUtil.getTime(bean.getCountDown()));
        // The stock string is parsed as a float and truncated, so "12.7" shows 12; a non-numeric
        // value throws NumberFormatException.
        holder.hasNum.setText("剩余: " + (int) Float.parseFloat(bean.getAvailableSellNum()) + "箱");
        holder.price.setText(bean.getMinPrice());
        // A recycled row's time view now belongs to this position only.
        int recycled = maps.indexOfValue(holder.time);
        if (recycled >= 0) {
            maps.removeAt(recycled);
        }
        // put replaces any older view under this key, e.g. a view that showed position 2 and is
        // now bound to 12 has left key 2 and now sits under key 12.
        maps.put(position,holder.time);
        return convertView;
    }
    /**
     * Each call starts a new thread. The exit check runs before the sleep, so a null or empty list
     * ends the thread at once. Trace for one bean at 1500: tick one sets 500, tick two sets 0
     * without counting it, tick three counts it, and the next check ends the thread.
     */
    public void start(){
         thread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    try {
                        if(mDatas==null||result==mDatas.size()){
                            return;
                        }
                        sleep(1000);
                        // Each tick counts the items already at zero afresh; a countdown stops at 0.
                        result = 0;
                        for (ResponseBaoPinBean bean : mDatas) {
                            if (0 == bean.getCountDown()) {
                                bean.setCountDown(0);
                                result++;
                            }
                            else{
                                // Subtracts 1000 per 1000 ms sleep, and max keeps the value from
                                // going negative, e.g. 500 becomes 0 rather than -500.
                                bean.setCountDown(Math.max(0, bean.getCountDown() - 1000));
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop goes on.
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }
    private class ViewHolder{
        TextView name;
        TextView hasNum;
        TextView price;
        TextView time;
        SimpleDraweeView img;
        TextView canjia;
    }

    /**
     * Rewrites every tracked time view from its bean's current countdown. It sets view text, so it
     * must run on the UI thread, while the beans are changed by the thread from start().
     */
    public void setTime() {
        if (listView != null) {
        }
        for(int i=0;i<maps.size();i++){
            int position = maps.keyAt(i);
            Log.i("TAG","--------------"+position+"----"+DateUtil.getTime(mDatas.get(position).getCountDown()));
            TextView textView = maps.valueAt(i);
            textView.setText(DateUtil.getTime(mDatas.get(position).getCountDown()));
            textView.invalidate();
        }
    }
}
