/*
 * Lists GoodBean rows that can switch between a selection mode and a buy mode. Each bean's expand
 * flag picks which control shows. Selection state lives in the beans rather than the views, so it
 * survives recycling, and every toggle is reported through OnChangeListener. The buy area records
 * the position, puts the product guid into AppContext and hands the bean to OnAddListener. A click
 * elsewhere on the row puts the guid there and opens GoodDetailActivity. The unit price is worked
 * out on every bind from the sale price and two conversion amounts, and stock at or below zero
 * shows an out-of-stock label.
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.SearchBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.dialog.CartDialog;
import com.business.util.StringUtil;
import com.business.view.RadioImageView;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CollectionListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodBean> goods;// 商品数据

    private LayoutInflater inflater;
    private Typeface typeface;

    private CartDialog.OnCartChangeListener mListener;
    private OnChangeListener listener; // 选中商品改变监听
    private int mCurrentPosition; // 当前点击item的position
    private OnAddListener onAddListener;

    /**
     * 商品改变时回调监听
     *
     */
    public interface OnChangeListener {
        public void onChange();
    }

    public interface OnAddListener {
        public void onAdd(GoodBean selectedGoodBean);
    }

    public CollectionListAdapter(Context context, List<GoodBean> goods) {
        super();
        this.context = context;
        this.goods = goods;
        // Read once here, which requires the context's application object to be an AppContext.
        typeface = ((AppContext) context.getApplicationContext()).getTypeface();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodBean bean = goods.get(position);
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_collection, null);
            holder.layout_radio = (LinearLayout) convertView.findViewById(R.id.collection_radiolayout);
            holder.radioButton = (RadioImageView) convertView.findViewById(R.id.collection_radioimg);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.collection_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.collection_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.collection_item_price);
            holder.unit = (TextView) convertView.findViewById(R.id.collection_item_unit);
            holder.sale = (TextView) convertView.findViewById(R.id.collection_item_sale);
            holder.comment = (TextView) convertView.findViewById(R.id.collection_item_comment);
            holder.outstock = (TextView) convertView.findViewById(R.id.collection_item_img_outstock);
            holder.layout_buy = (LinearLayout) convertView.findViewById(R.id.collection_item_buy);

            // 根据字体库设置对应样式
            holder.name.setTypeface(typeface);
            holder.sale.setTypeface(typeface);
            holder.comment.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both visibilities are set in each branch because a recycled row may still carry the
        // opposite mode from its previous bean.
        if (bean.isExpand()) {
            holder.layout_radio.setVisibility(View.VISIBLE);
            holder.layout_buy.setVisibility(View.GONE);
        } else {
            holder.layout_radio.setVisibility(View.GONE);
            holder.layout_buy.setVisibility(View.VISIBLE);
        }

        // The row's RadioImageView is captured so the click handler flips the bean and the drawn
        // control together, with no need to rebind the row.
        final RadioImageView rb = holder.radioButton;
        holder.layout_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    rb.setChecked(false);
                } else {
                    bean.setChecked(true);
                    rb.setChecked(true);
                }
                // The change listener is optional and fires only after the bean's flag has already
                // flipped, so it sees the new selection.
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
        // This must run on every bind, or a recycled control would show the checked state of the
        // bean it displayed before.
        holder.radioButton.setChecked(bean.isChecked());
        // A null URL (a good without pictures) clears the image.
        holder.img.setImageURI(bean.getImageUrl());
        holder.name.setText(bean.getPinming() + "(" + bean.getGuige() + ")");
        holder.unit.setText(bean.getChangyongdanwei() + "(" + bean.getChangyongdanweizheheliang()
                + bean.getJibendanwei() + ")");
        // A sales value that StringUtil.isEmpty rejects is shown as 0.
        if (StringUtil.isEmpty(bean.getXiaoliang())) {
            holder.sale.setText("月销量" + 0 + "笔");
        } else {
            holder.sale.setText("月销量" + bean.getXiaoliang() + "笔");
        }
        holder.comment.setText("评论0条");

        // Example: changyongdanweizheheliang "12", zheheliang "6" and xiaoshoujia "2.5" give count
        // 2.0 and price "5.0", which save2Point then formats. All three fields must parse as
        // numbers: a null throws NullPointerException, non-numeric text throws
        // NumberFormatException, and zheheliang "0" turns count into Infinity or NaN.
        float count = Float.parseFloat(bean.getChangyongdanweizheheliang())
                / Float.parseFloat(bean.getZheheliang());
        String xiaoshoujia = bean.getXiaoshoujia();
        String price = String.valueOf(Float.parseFloat(xiaoshoujia) * count);
        holder.price.setText("￥" + StringUtil.save2Point(price));

        // 库存<=0则设置此商品为缺货状态
        float kucun = Float.parseFloat(bean.getKucun());
        // The label is hidden first and then revealed, so a recycled row never keeps the label
        // from an earlier out-of-stock good. kucun must also be numeric text.
        holder.outstock.setVisibility(View.GONE);
        if (kucun <= 0) {
            holder.outstock.setVisibility(View.VISIBLE);
        }

        // 点击加入商品
        holder.layout_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is stored before onAdd runs, so the callback can already read it
                // through getCurrentPosition.
                mCurrentPosition = position;
                ((AppContext) context.getApplicationContext()).setProductId(bean.getGuid_product());
                if (onAddListener != null) {
                    onAddListener.onAdd(bean);
                }
            }
        });

        // 查看商品详情
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AppContext) context.getApplicationContext()).setProductId(bean.getGuid_product());
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("outstock", bean.getProduct_status());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        LinearLayout layout_radio;
        RadioImageView radioButton;
        SimpleDraweeView img;
        TextView name;
        TextView unit;
        TextView price;
        TextView sale;
        TextView comment;
        TextView outstock;
        LinearLayout layout_buy;
    }

    private GoodBean cartbean2GoodBean(SearchBean bean) {
        GoodBean goodBean = new GoodBean();
        goodBean.setGuid_product(bean.getGuid_product());
        goodBean.setName(bean.getName());
        goodBean.setPrice(bean.getPrice());
        goodBean.setXiangliang(bean.getXiangliang());
        goodBean.setImageUrl(bean.getImageUrl());
        goodBean.setDanwei(bean.getDanwei());
        goodBean.setProduct_status(bean.getProduct_status());
        return goodBean;
    }

    /**
     * Two overloads share this name, and the argument's static type picks between them; a bare
     * null argument would not compile because the call is ambiguous.
     */
    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setListener(CartDialog.OnCartChangeListener listener) {
        this.mListener = listener;
    }

    public void setOnAddListener(OnAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
