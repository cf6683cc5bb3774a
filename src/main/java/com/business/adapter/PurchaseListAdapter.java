/*
 * Lists goods for purchase with picture, name, unit and price, and passes buy taps to an
 * OnAddListener. It also shows a delete confirmation dialog whose confirm action sends a delete
 * request for the item. When the server replies with success, the item is removed from the goods
 * list, the OnEmptyListener is told if the list is now empty, and the list is redrawn. The goods
 * list is the caller's own object, so removals here change the caller's list as well.
 */
package com.business.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.SearchBean;
import com.business.ui.dialog.DeleteDialog;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class PurchaseListAdapter extends BaseAdapter {

    private Context context;
    private List<GoodBean> goods;
    private OnEmptyListener listener;
    private LayoutInflater inflater;
    private Typeface typeface;
    private OnAddListener onAddListener;
    /**
     * Application object, used for the user id in requests and to flag that the user's data
     * changed.
     */
    private AppContext appContext;

    public PurchaseListAdapter(Context context, List<GoodBean> goods) {
        this.context = context;
        this.appContext=(AppContext)context.getApplicationContext();
        this.goods = goods;
        typeface= ((AppContext) context.getApplicationContext()).getTypeface();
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final GoodBean bean = goods.get(i);
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.item_purchase,null);
            holder.img=(SimpleDraweeView)convertView.findViewById(R.id.item_purchase_img);
            holder.name=(TextView)convertView.findViewById(R.id.item_purchase_name);
            holder.unit=(TextView)convertView.findViewById(R.id.item_purchase_unit);
            holder.price=(TextView)convertView.findViewById(R.id.item_purchase_price);
            holder.buy=(TextView)convertView.findViewById(R.id.item_purchase_buy);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.img.setImageURI(bean.getImageUrl());
        holder.name.setText(bean.getPinming()+"("+bean.getGuige()+")");
        // When the two unit names match, only one is shown; otherwise, e.g. Changyongdanwei "box",
        // Changyongdanweizheheliang "12" and Jibendanwei "bottle" show box(12bottle). A null
        // Changyongdanwei throws NullPointerException.
        if(bean.getChangyongdanwei().equals(bean.getJibendanwei())){
            holder.unit.setText(bean.getChangyongdanwei());
        }
        else{
            holder.unit.setText(bean.getChangyongdanwei()+"("+bean.getChangyongdanweizheheliang()+bean.getJibendanwei()+")");
        }
        // The sale price is scaled by Changyongdanweizheheliang over Zheheliang, e.g. Xiaoshoujia
        // "2.5" with "12" and "1" gives 30.0, which is passed through StringUtil.save2Point before
        // the currency sign is added. Non-numeric strings throw NumberFormatException.
        float radio= Float.parseFloat(bean.getChangyongdanweizheheliang())/Float.parseFloat(bean.getZheheliang());
        holder.price.setText("￥"+ StringUtil.save2Point(String.valueOf(Float.parseFloat(bean.getXiaoshoujia())*radio)));
        // A fresh listener on each bind ties the button to the row's current bean; a tap does
        // nothing if no OnAddListener has been set.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddListener!=null){
                    onAddListener.onAdd(bean);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder{
        SimpleDraweeView img;
        TextView name;
        TextView unit;
        TextView price;
        TextView buy;
    }

    /**
     * Builds a new GoodBean from a SearchBean by copying seven fields: product guid, name, price,
     * xiangliang, image url, danwei and product status; no other field is set by this copy.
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
    /**
     * Shows a DeleteDialog for one good. Confirming runs OnDeleteTask with this dialog and bean,
     * so the dialog can be dismissed once the delete succeeds.
     */
    public void showDeleteDialogWindow (final GoodBean bean){
        final DeleteDialog dialog=new DeleteDialog(context,R.style.BaseDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window=dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new DeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                OnDeleteTask(dialog,bean);
            }
        });
        dialog.show();
        // After show(), the width is narrowed to the screen width minus 140 dp converted to
        // pixels, which overrides the MATCH_PARENT width set above.
        WindowManager m = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth()-DisplayUtil.dip2px(context, 140);
        dialog.setTypeface(typeface);
        dialog.getWindow().setAttributes(p);
    }
    /**
     * Sends the delete request with the user id and the good's guid, and shows a progress dialog
     * until a reply or an error arrives. An error only closes the progress dialog and leaves the
     * confirmation dialog open, so the user can try again.
     */
    public void OnDeleteTask(final DeleteDialog dialog,final GoodBean bean) {
        PromptUtils.showCenterProgressDialog(context);
        String url = "http://api.shop.example/app.aspx?oper=delete_buy_product&guid_user="
                + appContext.getUserId_2()
                + "&guid_product="+bean.getGuid_product();
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){

            @Override
            public void onError(Request request, Exception e) {
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                PromptUtils.closeCustomDialog();
                try {
                    ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
                    // On success, the change flag is set and the bean is removed with
                    // List.remove(Object), which matches by equals; the user then sees the server
                    // message and the dialog closes. A reply that is not ok only shows its message
                    // and keeps the dialog open.
                    if (responseVO.getOk()) {
                        appContext.setMineChanged(true);
                        goods.remove(bean);
                        // The empty callback fires only if a listener is set, and it fires before
                        // the list is redrawn.
                        if (goods.size() == 0&&listener!=null) {
                            listener.onEmpty();
                        }
                        notifyDataSetChanged();
                        Toast.makeText(context, responseVO.getMsg(),
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, responseVO.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the reply, e.g. malformed JSON, ends
                    // here with the network-error toast, and the dialog stays open.
                    ToastUtil.showCenterToast(context, "网络异常");
                }
            }
        });
    }
    /**
     * Same flow as OnDeleteTask, but it sends the do_favorite request; success also removes the
     * item from this list and shows a centered toast.
     */
    private void onCollection(final DeleteDialog dialog,final GoodBean bean) {
        PromptUtils.showCenterProgressDialog(context);
        String url = "http://api.shop.example/app.aspx?oper=do_favorite&guid_product="
                + bean.getGuid_product() + "&"
                + "guid_user=" + appContext.getUserId_2();
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<String>(){
            @Override
            public void onError(Request request, Exception e) {
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String response) {
                PromptUtils.closeCustomDialog();
                try {
                    ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
                    if (responseVO.getOk()) {
                        appContext.setMineChanged(true);
                        goods.remove(bean);
                        if (goods.size() == 0&&listener!=null) {
                            listener.onEmpty();
                        }
                        notifyDataSetChanged();
                        ToastUtil.showCenterToast(context, responseVO.getMsg());
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, responseVO.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(context, "网络异常");
                }
            }
        });
    }
    public void setEmptyListener(OnEmptyListener listener){
        this.listener=listener;
    }
    /**
     * Fired after a successful removal leaves the goods list empty.
     */
    public interface OnEmptyListener{
        void onEmpty();
    }
    public interface OnAddListener{
        void onAdd(GoodBean bean);
    }
    public void setOnAddListener(OnAddListener listener){
        this.onAddListener=listener;
    }
}
