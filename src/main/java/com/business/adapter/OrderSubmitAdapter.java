/*
 * Binds each CarListBean (one store's group of CarBean items) to a row of the order-submission
 * list, and writes the user's remark and bill-type choice back into that bean. getView inflates a
 * row only when no recycled view is given, caches its widgets in a ViewHolder kept as the view's
 * tag, and applies the application typeface once per inflation. The row layout depends on the
 * group's items: with more than one item it shows a grid of up to five item images, and with one
 * item it shows either the picture with quantity × unit price or a text-only block. The beans in
 * the list passed to the constructor are held by reference, so the remark and bill-type edits land
 * in those same objects. The group total comes from calculatePrice.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.bean.CarListBean;
import com.business.util.StringUtil;
import com.business.view.RadioImageView;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单列表
 */
public class OrderSubmitAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CarListBean> carListBeans;
    /**
     * Taken from the application object, so getApplicationContext() must return an AppContext or
     * the constructor throws ClassCastException.
     */
    private Typeface typeface;
    private OrderGridAdapter mOrderGridAdapter;
    private AppContext mAppContext;
    /**
     * Replaced with a new list at the start of each getView, so the grid adapter built for one row
     * keeps its own URL list when a later row is bound.
     */
    private List<String> imgUrls;

    public OrderSubmitAdapter(Context context, List<CarListBean> carListBeans) {
        this.context = context;
        mAppContext = (AppContext) context.getApplicationContext();
        this.carListBeans = carListBeans;
        typeface = ((AppContext) context.getApplicationContext()).getTypeface();
    }

    @Override
    public int getCount() {
        return carListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return carListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binding order matters: reset the radios, swap the remark watcher, attach click listeners,
     * then pick one of three content layouts (grid, picture row, text-only row) and fill the
     * totals and store name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final CarListBean bean = carListBeans.get(position);
        imgUrls = new ArrayList<>();


        // Widget lookups and the typeface are done only for a new view; a recycled view reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_order_submit_item, null);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ordersb_item_content_layout);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.ordersb_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.ordersb_item_content);
            holder.price = (TextView) convertView.findViewById(R.id.ordersb_item_price);
            holder.company = (TextView) convertView.findViewById(R.id.ordersb_item_company);
            holder.gridView = (GridView) convertView.findViewById(R.id.ordersb_item_gridview);
            holder.num = (TextView) convertView.findViewById(R.id.ordersb_item_price_num);
            holder.unit = (TextView) convertView.findViewById(R.id.ordersb_item_unit);
            holder.unitPrice = (TextView) convertView.findViewById(R.id.ordersb_item_unit_price);

            //如果没有图片
            holder.noImgLayout = (LinearLayout) convertView.findViewById(R.id.ordersb_item_noimg_layout);
            holder.name1 = (TextView) convertView.findViewById(R.id.ordersb_item_content1);
            holder.unit1 = (TextView) convertView.findViewById(R.id.ordersb_item_unit1);
            holder.price1 = (TextView) convertView.findViewById(R.id.ordersb_item_price1);


            holder.pick = (TextView) convertView.findViewById(R.id.ordersb_item_pick);
            holder.radioOne = (RadioImageView) convertView.findViewById(R.id.ordersb_item_radioone);
            holder.radioTwo = (RadioImageView) convertView.findViewById(R.id.ordersb_item_radiotwo);
            holder.radioThree = (RadioImageView) convertView.findViewById(R.id.ordersb_item_radiothree);

            holder.radioOneTv = (TextView) convertView.findViewById(R.id.ordersb_item_radioone_tv);
            holder.radioTwoTv = (TextView) convertView.findViewById(R.id.ordersb_item_radiotwo_tv);
            holder.radioThreeTv = (TextView) convertView.findViewById(R.id.ordersb_item_radiothree_tv);

            holder.remarkEt = (EditText) convertView.findViewById(R.id.ordersb_item_edittext);
            // The typeface is set only here, so recycled rows keep it without setting it again.
            holder.name.setTypeface(typeface);
            holder.price.setTypeface(typeface);
            holder.company.setTypeface(typeface);
            holder.unit.setTypeface(typeface);
            holder.unitPrice.setTypeface(typeface);
            //共x个商品，合计：
            holder.num.setTypeface(typeface);

            holder.name1.setTypeface(typeface);
            holder.unit1.setTypeface(typeface);
            holder.price1.setTypeface(typeface);


            holder.pick.setTypeface(typeface);
            holder.radioOneTv.setTypeface(typeface);
            holder.radioTwoTv.setTypeface(typeface);
            holder.radioThreeTv.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Final copies so the click listeners below can switch all three buttons of this row.
        final RadioImageView radioOne = holder.radioOne;
        final RadioImageView radioTwo = holder.radioTwo;
        final RadioImageView radioThree = holder.radioThree;
        // All three are cleared on every bind, so a checked button left on a recycled row from
        // another position does not carry over.
        holder.radioOne.setChecked(false);
        holder.radioTwo.setChecked(false);
        holder.radioThree.setChecked(false);
        // The typed remark is written into this position's bean on every edit, so it is stored
        // without a separate save step. The watcher of the row's last bind goes first, and the
        // field shows this order's remark.
        holder.remarkEt.removeTextChangedListener(holder.remarkWatcher);
        holder.remarkEt.setText(bean.getRemark());
        holder.remarkEt.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!StringUtil.isEmpty(s.toString())) {

                }
                // Stores the whole current text, an empty string included when the field is
                // cleared, into the bean captured for this position.
                bean.setRemark(s.toString());
            }
        });

        // Each listener captures this bind's bean, sets both the label and its code (1 store
        // order, 2 delivery, 3 logistics) and checks only the clicked button, so at most one of
        // the three is checked.
        holder.radioOne.setOnClickListener(new View.OnClickListener() {//门店单
            @Override
            public void onClick(View v) {
                bean.setBillType("门店单");
                bean.setBillTypeInt(1);
                radioOne.setChecked(true);
                radioTwo.setChecked(false);
                radioThree.setChecked(false);
            }
        });
        holder.radioTwo.setOnClickListener(new View.OnClickListener() {//送货单
            @Override
            public void onClick(View v) {
                bean.setBillType("送货单");
                bean.setBillTypeInt(2);
                radioOne.setChecked(false);
                radioTwo.setChecked(true);
                radioThree.setChecked(false);
            }
        });
        holder.radioThree.setOnClickListener(new View.OnClickListener() {//物流单
            @Override
            public void onClick(View v) {
                bean.setBillType("物流单");
                bean.setBillTypeInt(3);
                radioOne.setChecked(false);
                radioTwo.setChecked(false);
                radioThree.setChecked(true);
            }
        });

        // More than one item takes the grid branch; otherwise the first item is read with get(0),
        // so mx must hold at least one item.
        if (bean != null && bean.getMx().size() > 1) {

            holder.gridView.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.noImgLayout.setVisibility(View.GONE);
            //拿到此账户下的所有商品
            List<CarBean> carBeans = bean.getMx();
            int size = carBeans.size();
            // Collects non-empty URLs in item order and stops at five; for example, with seven
            // items where the second has no URL, the grid gets the URLs of items 1, 3, 4, 5 and 6.
            for (int i = 0; i < size; i++) {
                if (!StringUtil.isEmpty(carBeans.get(i).getUrl())) {
                    imgUrls.add(carBeans.get(i).getUrl());
                    if (imgUrls.size() == 5) {
                        break;
                    }
                }
            }
            // With no image among the items, falls back to the content layout without a picture
            // and shows the first item's name with blank quantity and unit-price texts.
            if (imgUrls.size() == 0) {
                holder.gridView.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.name.setText(bean.getMx().get(0).getProduct_name());
                holder.unit.setText("");
                holder.unitPrice.setText("");
            } else {
                holder.gridView.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind, over this bind's own URL list.
                holder.gridView.setAdapter(new OrderGridAdapter(context, imgUrls));
            }

            // Reads "N items, total:", with N the number of items in the group.
            holder.num.setText("共" + bean.getMx().size() + "个商品" + "    合计:");
            holder.price.setText(calculatePrice(bean));

        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            final CarBean good = bean.getMx().get(0);


            // A single item without an image uses the separate no-image layout, and the content
            // layout is hidden.
            if (StringUtil.isEmpty(good.getUrl())) {
                //显示没有图片的
                holder.contentLayout.setVisibility(View.GONE);
                holder.noImgLayout.setVisibility(View.VISIBLE);
                holder.name1.setText(good.getProduct_name());
                holder.unit1.setText(StringUtil.cutPoint(good.getNumber()) + good.getDanweimingcheng());

                holder.num.setText("共" + bean.getMx().size() + "个商品" + "    合计:");
                // The total is written to both the no-image price view and the shared price view.
                holder.price1.setText(calculatePrice(bean));
                holder.price.setText(calculatePrice(bean));
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.noImgLayout.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setImageURI(Uri.parse(good.getUrl()));
                holder.name.setText(good.getProduct_name());
                holder.num.setText("共" + bean.getMx().size() + "个商品" + "    合计:");
                holder.price.setText(calculatePrice(bean));

                // Double.valueOf throws NumberFormatException if the price string is not numeric.
                double price = Double.valueOf(good.getPrice());
                // Builds "quantity unit X unit price = ", with the line total shown in the next
                // view.
                holder.unit.setText(StringUtil.cutPoint(good.getNumber()) + good.getDanweimingcheng() + " X " + StringUtil.save2Point(String.valueOf(price)) + " = ");

                // Line total is quantity × unit price; for example, number "2" and price 3.5 give
                // 7.0 before save2Point formats it.
                holder.unitPrice.setText(StringUtil.save2Point(String.valueOf(Double.valueOf(good.getNumber()) * price)));

            }


        }


        // Shown in every layout, prefixed with the Chinese label for "store:".
        holder.company.setText("店家:" + bean.getCompany_name());


        return convertView;
    }

    /**
     * Sums number × price over every item in the group; for example, items (2, 3.5) and (1, 4)
     * give 11.0 before formatting. An empty group gives 0, and a non-numeric number or price
     * throws NumberFormatException.
     */
    private String calculatePrice(CarListBean bean) {
        double price = 0;
        for (int i = 0; i < bean.getMx().size(); i++) {
            CarBean good = bean.getMx().get(i);
            price += Double.valueOf(good.getNumber()) * Double.valueOf(good.getPrice());
        }
        return StringUtil.save2Point(String.valueOf(price));
    }

    /**
     * Holds both alternative content blocks plus the grid, and the remark watcher so the next bind
     * can remove it before reusing the EditText.
     */
    private class ViewHolder {
        SimpleDraweeView img;
        TextView name, price, company, num, unit, unitPrice;

        //如果有图片
        LinearLayout contentLayout;
        GridView gridView;
        //如果没有图片
        LinearLayout noImgLayout;
        TextView name1, unit1, price1;


        TextView pick, radioOneTv, radioTwoTv, radioThreeTv;
        RadioImageView radioOne, radioTwo, radioThree;
        EditText remarkEt;
        TextWatcher remarkWatcher;
    }
}
