/*
 * Binds OrderManagerGoodBean rows for the return-application screen, showing each good's first
 * picture, name, unit and quantity. getView inflates a row only when no recycled view is given and
 * caches its widgets in a ViewHolder stored as the view's tag. The apply button on each row shows
 * a centred toast.
 */
package com.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.business.bean.OrderManagerGoodBean;
import com.business.util.ToastUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 申请退货页面
 */
public class OrderTuiHuanListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderManagerGoodBean> datas;
    private LayoutInflater inflater;

    public OrderTuiHuanListAdapter(Context context, List<OrderManagerGoodBean> datas) {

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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The bean is read before any view work, so an out-of-range position throws here.
        OrderManagerGoodBean bean = datas.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_order_tuihuan_list, null);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.item_orderthl_img);

            holder.name = (TextView) convertView.findViewById(R.id.item_orderthl_name);
            holder.num = (TextView) convertView.findViewById(R.id.item_orderthl_num);

            holder.unit = (TextView) convertView.findViewById(R.id.item_orderthl_unit);
            holder.apply = (TextView) convertView.findViewById(R.id.item_orderthl_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first picture is used; its URL is built from the picture's directory and file
        // name with an image-size suffix appended.
        if (bean.getProductpiclst() != null && bean.getProductpiclst().size() > 0) {
            String url = "http://cdn.wholesale.example/" + bean.getProductpiclst().get(0).getMulu() + "/"
                    + bean.getProductpiclst().get(0).getFilename() + "@150h_150w_1e_1c";
            holder.img.setImageURI(Uri.parse(url));
        }


        // The quantity text is prefixed with the Chinese label for "quantity:".
        holder.name.setText(bean.getPinming());
        holder.unit.setText(bean.getDanwei());
        holder.num.setText("数量:"+bean.getShuliang());
        // A new listener is attached on every bind, replacing the one left on a recycled row.
        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showCenterToast(context, "功能开发中.......");
            }
        });


        return convertView;
    }

    /**
     * Caches the row's widget lookups so a recycled view skips findViewById.
     */
    private class ViewHolder {
        private SimpleDraweeView img;
        private TextView name, num, unit;
        private TextView apply;
    }
}
