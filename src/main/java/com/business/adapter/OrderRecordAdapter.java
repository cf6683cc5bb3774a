/*
 * Renders a list of orders, each row showing the shop icon, the company name, the latest logistics
 * note and time, and a goods section. The goods section is laid out by how many goods the order
 * has and whether they carry images. An order with several goods shows up to five image URLs in a
 * GridView through OrderGridAdapter. A single good shows either an image row with a price
 * breakdown or a text-only row, and every order's total comes from calculatePrice. Taps on the
 * goods areas open OrderDetailActivity and taps on the logistics area open LogisticsActivity, each
 * passing the order's guid_bills as "billId".
 */
package com.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.OrderBean;
import com.business.bean.OrderGoodBean;
import com.business.ui.activity.LogisticsActivity;
import com.business.ui.activity.OrderDetailActivity;
import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Applied to the eleven text views of each newly inflated row, so recycled rows keep it
     * without setting it again.
     */
    private Typeface typeface;

    private List<OrderBean> orderBeans;
    /**
     * Replaced by a new list on every getView call. Each grid adapter keeps the list it was built
     * with, so this field only refers to the row bound most recently.
     */
    private List<String> imgUrls;
    private OrderGridAdapter mOrderGridAdapter;

    public OrderRecordAdapter(Context context, List<OrderBean> orderBeans) {
        this.context = context;
        this.orderBeans = orderBeans;
        typeface = ((AppContext) context.getApplicationContext()).getTypeface();
    }

    @Override
    public int getCount() {
        return orderBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return orderBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        final OrderBean bean = orderBeans.get(i);

        // A fresh list per bind keeps one row's image URLs from being added to another row's grid.
        imgUrls = new ArrayList<String>();

        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_order_item, null);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.order_item_content_layout);
            holder.logisticsLayout = (LinearLayout) convertView.findViewById(R.id.order_item_logistics_layout);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.order_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.order_item_content);
            holder.price = (TextView) convertView.findViewById(R.id.order_item_price);
            holder.company = (TextView) convertView.findViewById(R.id.order_item_company);
            holder.iconImg = (SimpleDraweeView) convertView.findViewById(R.id.order_item_iconimg);
            holder.gridView = (GridView) convertView.findViewById(R.id.order_item_gridview);
            holder.num = (TextView) convertView.findViewById(R.id.order_item_price_num);
            holder.unit = (TextView) convertView.findViewById(R.id.order_item_unit);
            holder.unitPrice = (TextView) convertView.findViewById(R.id.order_item_unit_price);
            holder.noImgLayout = (LinearLayout) convertView.findViewById(R.id.order_item_noimg_layout);
            holder.name1 = (TextView) convertView.findViewById(R.id.order_item_content1);
            holder.unit1 = (TextView) convertView.findViewById(R.id.order_item_unit1);
            holder.price1 = (TextView) convertView.findViewById(R.id.order_item_price1);
            holder.state = (TextView) convertView.findViewById(R.id.order_item_state);
            holder.time = (TextView) convertView.findViewById(R.id.order_item_time);
            holder.mGirdViewLayout = (FrameLayout) convertView.findViewById(R.id.order_item_gridlayout);
            holder.mGirdForeView = convertView.findViewById(R.id.order_item_gridforelayout);
            holder.name.setTypeface(typeface);
            holder.price.setTypeface(typeface);
            holder.company.setTypeface(typeface);
            holder.unit.setTypeface(typeface);
            holder.unitPrice.setTypeface(typeface);
            holder.num.setTypeface(typeface);
            holder.name1.setTypeface(typeface);
            holder.unit1.setTypeface(typeface);
            holder.price1.setTypeface(typeface);
            holder.state.setTypeface(typeface);
            holder.time.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shop icon is only set when the order has a URL; with an empty URL the view is left
        // as it was.
        if (!StringUtil.isEmpty(bean.getImageUrl())) {
            holder.iconImg.setImageURI(Uri.parse(bean.getImageUrl()));
        }
        holder.state.setText(bean.getBills_last_info());
        holder.time.setText(bean.getBills_last_time());

        //设置透明的FrameLayout
        holder.mGirdForeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("billId", bean.getGuid_bills());
                context.startActivity(intent);
            }
        });

        holder.mGirdViewLayout.performClick();
        // The touch listener opens the detail screen on ACTION_DOWN and returns true for every
        // event, consuming the whole gesture on this frame.
        holder.mGirdViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("billId", bean.getGuid_bills());
                    context.startActivity(intent);
                }
                return true;
            }
        });

        //单张图片跳转详情
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("billId", bean.getGuid_bills());
                context.startActivity(intent);
            }
        });
        // This handles the single-good row for a good without an image.
        holder.noImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("billId", bean.getGuid_bills());
                context.startActivity(intent);
            }
        });
        // Besides billId, the logistics screen also receives the shop icon URL, which may be
        // empty.
        holder.logisticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LogisticsActivity.class);
                intent.putExtra("iconImg", bean.getImageUrl());
                intent.putExtra("billId", bean.getGuid_bills());
                context.startActivity(intent);
            }
        });

        // More than one good selects the grid layout, and exactly one the single-good layout; an
        // order without goods fills in neither.
        if (bean.getMx() != null && bean.getMx().size() > 1) {
            holder.mGirdViewLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.noImgLayout.setVisibility(View.GONE);

            List<OrderGoodBean> goods = bean.getMx();
            int size = goods.size();
            // Only goods with a non-empty image URL are collected, and collection stops at five.
            // For example, with seven goods where the 2nd and 4th have no URL, the URLs of goods
            // 1, 3, 5, 6 and 7 are taken.
            for (int j = 0; j < size; j++) {
                if (!StringUtil.isEmpty(goods.get(j).getImageUrl())) {
                    imgUrls.add(goods.get(j).getImageUrl());
                    if (imgUrls.size() == 5) {
                        break;
                    }
                }
            }

            //设置每个商品加载图片
            if (imgUrls.size() == 0) {
                holder.mGirdViewLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.name.setText(bean.getMx().get(0).getProduct_name());
                holder.unit.setText("");
                holder.unitPrice.setText("");
            } else {
                holder.mGirdViewLayout.setVisibility(View.VISIBLE);
                holder.gridView.setAdapter(new OrderGridAdapter(context, imgUrls));
            }
            // The label shows the number of goods in the order, so three goods give "共3个商品
            // 合计:".
            holder.num.setText("共" + bean.getMx().size() + "个商品    合计:");
            holder.price.setText(calculatePrice(bean));

        } else if (bean.getMx() != null && bean.getMx().size() == 1) {
            holder.mGirdViewLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            OrderGoodBean good = bean.getMx().get(0);
            //判断是否加载图片
            if (StringUtil.isEmpty(good.getImageUrl())) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.noImgLayout.setVisibility(View.VISIBLE);
                holder.name1.setText(good.getProduct_name());
                holder.unit1.setText(good.getDanweimingcheng());
                // The unit value is zheheshuliang times price, and price1 shows it unformatted
                // through String.valueOf, so 12 times 0.5 shows "6.0". Both strings must parse as
                // doubles, or Double.valueOf throws.
                double unit = Double.valueOf(good.getZheheshuliang()) * Double.valueOf(good.getPrice());
                holder.num.setText("共" + bean.getMx().size() + "个商品    合计:");
                holder.price1.setText(String.valueOf(unit));
                holder.price.setText(calculatePrice(bean));
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.noImgLayout.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setImageURI(Uri.parse(good.getImageUrl()));
                holder.name.setText(good.getProduct_name());
                holder.num.setText("共" + bean.getMx().size() + "个商品    合计:");
                holder.price.setText(calculatePrice(bean));
                // With number 3, zheheshuliang 12 and price 0.5, unit is 6.0. The unit line then
                // reads the cut number, the unit name, " X ", the formatted 6.0 and " = ", and
                // unitPrice shows 3 times 6.0, which is 18.0 before save2Point formatting.
                double unit = Double.valueOf(good.getZheheshuliang()) * Double.valueOf(good.getPrice());
                holder.unit.setText(StringUtil.cutPoint(good.getNumber()) + good.getDanweimingcheng() + " X " + StringUtil.save2Point(String.valueOf(unit)) + " = ");
                holder.unitPrice.setText(StringUtil.save2Point(String.valueOf(Double.valueOf(good.getNumber()) * unit)));
            }
        }
        // The company name is set for every order, whichever goods layout was chosen.
        holder.company.setText(bean.getCompany_name());

        return convertView;
    }

    /*
        计算合计金额
     */
    private String calculatePrice(OrderBean bean) {
        double num1;
        double totalPrice = 0;
        int size = bean.getMx().size();
        for (int i = 0; i < size; i++) {
            OrderGoodBean good = bean.getMx().get(i);
            num1 = Double.valueOf(good.getNumber());
            totalPrice = totalPrice + num1 * Double.valueOf(good.getZheheshuliang()) * Double.valueOf(good.getPrice());
        }
        return StringUtil.save2Point(String.valueOf(totalPrice));
    }

    /**
     * name, unit and price belong to the image content row, while name1, unit1 and price1 belong
     * to the text-only row. num and price carry the goods count and total in every layout.
     */
    private class ViewHolder {
        LinearLayout contentLayout,noImgLayout;
        LinearLayout logisticsLayout;
        SimpleDraweeView img, iconImg;
        TextView name, price, company, num, unit, unitPrice;
        TextView name1, unit1,price1;
        TextView state, time;
        GridView gridView;
        FrameLayout mGirdViewLayout;
        View mGirdForeView;
    }
}
