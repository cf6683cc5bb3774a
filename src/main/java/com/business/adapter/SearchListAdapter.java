/*
 * Lists search results with picture, name, unit, price, monthly sales and stock warnings, and
 * handles two kinds of tap. Tapping the buy area records the row position, stores the product guid
 * in AppContext and passes the bean to an OnAddListener. Tapping the row stores the guid the same
 * way and opens GoodDetailActivity. That intent carries only the status extra, so the product guid
 * reaches the detail screen through AppContext. fromFlag and the CartDialog listener are only
 * stored here.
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
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodBean> goods;
    private LayoutInflater inflater;
    private Typeface typeface;
    private String fromFlag;
    private CartDialog.OnCartChangeListener mListener;
    private OnAddListener onAddListener;

    /**
     * Position of the row whose buy area was tapped last; it stays 0 until the first tap and is
     * read through getCurrentPosition.
     */
    private int mCurrentPosition;

    public SearchListAdapter(Context context, List<GoodBean> goods,String fromFlag) {
        this.context = context;
        this.goods = goods;
        typeface = ((AppContext) context.getApplicationContext()).getTypeface();
        this.fromFlag = fromFlag;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final GoodBean bean = goods.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_search_item, null);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.search_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.search_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.search_item_price);
            holder.unit = (TextView) convertView.findViewById(R.id.search_item_unit);
            holder.sale = (TextView) convertView.findViewById(R.id.search_item_sale);
            holder.comment = (TextView) convertView.findViewById(R.id.search_item_comment);
            holder.tv_outstock = (TextView) convertView.findViewById(R.id.search_item_outstock_tv);
            holder.tv_warning=(TextView)convertView.findViewById(R.id.search_item_img_outstock);
            holder.layout_buy=(LinearLayout)convertView.findViewById(R.id.search_item_buy);
            holder.name.setTypeface(typeface);
            holder.sale.setTypeface(typeface);
            holder.comment.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.img.setImageURI(bean.getImageUrl());
        holder.name.setText(bean.getPinming()+"("+bean.getGuige()+")");
        if(bean.getChangyongdanwei().equals(bean.getJibendanwei())){
            holder.unit.setText(bean.getChangyongdanwei());
        }
        else{
            holder.unit.setText(bean.getChangyongdanwei()+"("+bean.getChangyongdanweizheheliang()+bean.getJibendanwei()+")");
        }

        // An empty sales string, as StringUtil.isEmpty judges it, shows zero; otherwise the value
        // is parsed and truncated, e.g. "37.0" shows 37.
        if (StringUtil.isEmpty(bean.getYuexiaoliang())) {
            holder.sale.setText("月销量0笔");
        } else {
            holder.sale.setText("月销量" + (int)Float.parseFloat(bean.getYuexiaoliang()) + "笔");
        }
        // Xiaoshoujia times Changyongdanweizheheliang over Zheheliang, e.g. "2.5" with "12" and
        // "1" gives 30.0 before save2Point; no currency sign is added here.
        float radio = Float.parseFloat(bean.getChangyongdanweizheheliang()) / Float.parseFloat(bean.getZheheliang());
        holder.price.setText(StringUtil.save2Point(String
                .valueOf(
                        Float.parseFloat(bean.getXiaoshoujia()) * radio)));
        holder.comment.setText("评论0条");
        float kucun = Float.parseFloat(bean.getKucun());
        // Both stock labels are hidden first so a recycled row does not keep the previous item's
        // stock state.
        holder.tv_outstock.setVisibility(View.GONE);
        holder.tv_warning.setVisibility(View.GONE);
        // Zero or negative stock shows only the out-of-stock label.
        if(kucun<=0){
            holder.tv_outstock.setVisibility(View.VISIBLE);
        }
        else{
            holder.tv_outstock.setVisibility(View.GONE);
            // An xiangliang below 1 counts as 1, so the int division and remainder never divide by 0.
            float zheheliang=Math.max(1,Float.parseFloat(bean.getXiangliang()));
            // The box size comes from getXiangliang, not the Zheheliang used for the price. Both
            // values are truncated to int before dividing, so kucun 25.5 with xiangliang 12 gives
            // res 1 and num 2.
            float res=(int)kucun%(int)zheheliang;
            float num=(int)kucun/(int)zheheliang;
            // A warning appears only under 10 boxes; e.g. 120 with a box of 12 gives num 10 and
            // hides it. With a box of 12: 5 gives num 0 and shows only the remainder, 仅剩5 plus the
            // unit; 24 divides exactly and shows 仅剩2 plus the unit; 25 shows 仅剩2箱1 plus the unit.
            if(num<10){
                holder.tv_warning.setVisibility(View.VISIBLE);
                if(num==0){
                    holder.tv_warning.setText("仅剩"+StringUtil.subZeroAndDot(String.valueOf(res))+bean.getJibendanwei());
                }
                else if(res==0){
                    holder.tv_warning.setText("仅剩"+(int)num+bean.getJibendanwei());
                }
                else{
                    holder.tv_warning.setText("仅剩"+(int)num+"箱"+StringUtil.subZeroAndDot(String.valueOf(res))+bean.getJibendanwei());
                }

            }
            else{
                holder.tv_warning.setVisibility(View.GONE);
            }
        }

        holder.layout_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is recorded before the callback, so the listener can read it
                // through getCurrentPosition.
                mCurrentPosition = position;
                ((AppContext) context.getApplicationContext()).setProductId(bean.getGuid_product());
                if(onAddListener!=null){
                    onAddListener.onAdd(bean);
                }
            }
        });
        // A new row listener on each bind keeps a recycled row pointing at its current bean; the
        // product status travels as the "outstock" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((AppContext) context.getApplicationContext()).setProductId(bean
                        .getGuid_product());
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("outstock",bean.getProduct_status());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView img;
        TextView name;
        TextView unit;
        TextView price;
        TextView sale;
        TextView comment;
        TextView tv_warning;
        TextView tv_outstock;
        LinearLayout layout_buy;
    }

    /**
     * Builds a new GoodBean from a SearchBean by copying the product guid, name, price,
     * xiangliang, image url, danwei and product status; no other field is set.
     */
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

    public void setListener(CartDialog.OnCartChangeListener mListener) {
        this.mListener = mListener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public interface OnAddListener{
        void onAdd(GoodBean bean);
    }
    public void setOnAddListener(OnAddListener listener){
        this.onAddListener=listener;

    }
}
