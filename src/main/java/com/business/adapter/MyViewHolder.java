/*
 * Caches the views of one product grid item for a RecyclerView: the image, the name, price, rule
 * and stock texts, and the buy layout. All lookups happen once, in the constructor. Binding code
 * can then fill the public fields directly without calling findViewById again for each item.
 */
package com.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

class MyViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView imageView;
    public TextView name;
    public TextView price;
    public TextView rule;
    public TextView outsock;
    public TextView resnum;
    public LinearLayout layout_buy;

    public MyViewHolder(View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.gridview_item_img);
        name = (TextView) itemView.findViewById(R.id.gridview_item_name);
        price = (TextView) itemView.findViewById(R.id.gridview_item_price);
        rule = (TextView) itemView.findViewById(R.id.gridview_item_rule);
        outsock = (TextView) itemView.findViewById(R.id.imgHead_outstock_tv);
        resnum = (TextView) itemView.findViewById(R.id.img_head_resnum_tv);
        layout_buy = (LinearLayout) itemView.findViewById(R.id.gridview_item_buy);
    }

}
