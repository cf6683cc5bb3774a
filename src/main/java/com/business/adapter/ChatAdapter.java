/*
 * Shows chat messages in a ListView with two row layouts: bean type 0 gets the left layout and any
 * other type gets the right one. getItemViewType and getViewTypeCount report these two kinds, so
 * the ListView only passes a recycled view to a row of the same kind. That lets getView reuse the
 * cached ViewHolder without checking which layout it came from. Each bind fills name, phone,
 * content, time and address, and the name comes from a different bean field for each kind.
 */
package com.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.bean.ChatBean;
import com.example.wholesalebusiness.R;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private Context context;
    private List<ChatBean> datas;

    private LayoutInflater inflater;

    /**
     * These are the values getItemViewType returns, and ListView requires them to lie between 0
     * and getViewTypeCount() - 1.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    public ChatAdapter(Context context, List<ChatBean> datas) {
        super();
        this.context = context;
        this.datas = datas;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatBean entity = datas.get(position);
        // Example: type 0 maps to 0, while types 1, 2 or -1 all map to 1, so every nonzero type
        // shares the right-hand layout.
        if (entity.getType() == 0) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    // 这里的总数必须是消息的种类总数而非消息总数，务必注意
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBean bean = datas.get(position);
        ViewHolder holder;

        if (convertView == null) {
            inflater = LayoutInflater.from(context);
            // The layout is chosen only at inflation. Rebinding it later to another message is
            // correct only because the recycled view always comes from the same view type.
            if (bean.getType() == 0) {
                convertView = inflater.inflate(R.layout.item_chat_left, null);
            } else {
                convertView = inflater.inflate(R.layout.item_chat_right, null);
            }

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_chat_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_chat_name);
            holder.phone = (TextView) convertView.findViewById(R.id.item_chat_phone);
            holder.content = (TextView) convertView.findViewById(R.id.item_chat_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_chat_time);
            holder.address = (TextView) convertView.findViewById(R.id.item_chat_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The same branch as getItemViewType decides the name field, so the name source always
        // matches the layout that was inflated.
        if (bean.getType() == 0) {
            holder.name.setText(bean.getDianming());
        } else {
            holder.name.setText(bean.getXinggming());
        }
        holder.phone.setText(bean.getUsershoujihaoma());
        holder.content.setText(bean.getHuifuneirong());
        holder.time.setText(bean.getCreatetime());
        // City and district are joined with no separator, and a null part prints as the text
        // "null" under Java string concatenation.
        holder.address.setText(bean.getChengshi() + bean.getQuyu());

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView phone;
        TextView content;
        TextView time;
        TextView address;
    }
}
