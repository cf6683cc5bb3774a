/*
 * Shows a product pop-up for adding a chosen quantity, in a chosen unit, to the cart. The full
 * constructor takes the product, its unit list and the default-unit response. onCreate builds the
 * views and turns each unit into a selectable tag, and refeshPrice recomputes the unit and total
 * price whenever the tag or the quantity changes. selectedUnit and amount are shared state:
 * initChileViews and tag clicks set the unit, refeshPrice derives amount from it, and addCart
 * reuses both to build the request. After a successful post the dialog dismisses itself, updates
 * the cart count and reports the image's screen position to an optional listener.
 */
package com.business.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.RequestAddCarBean;
import com.business.bean.ResponseUnitBean;
import com.business.bean.Unit;
import com.business.ui.activity.HomeActivity;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.DialogNumEditView;
import com.business.view.FlowLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.Collections;
import java.util.List;

public class CartDialog extends Dialog implements View.OnClickListener {

    private SimpleDraweeView headImg; // 弹出框商品图片
    private TextView title; // 弹出框标题
    private TextView price; // 弹出框当前默认价格
    private Typeface typeface;
    private FlowLayout flowLayout; // 单位标签
    private DialogNumEditView numEditView; // 数字编辑控件
    private TextView tv_confirm; // 弹出框确定按钮
    private FrameLayout layout_cancel; // 取消按钮 整个layout为取消按钮
    private TextView totalPrice; // 商品总价 商品的单位价格乘以货物的数量
    private TextView warningTv; // 停产预警提示
    private TextView guigeTv; // 规格

    public CartDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private GoodBean bean;
    private TextView unitTitle; // 单位标题
    private Context context;
    private LinearLayout layout_car; // 弹出框View

    public CartDialog(Context context, int theme) {
        super(context, theme);
    }

    public CartDialog(Context context) {
        super(context);
    }

    private List<Unit> mUnits; // 货物的单位
    private ResponseUnitBean responseUnitBean; // 货物的默认单位和价格

    /**
     * Only this constructor sets context, bean, units and responseUnitBean, and onCreate reads all
     * of them, so a dialog that will be shown must be built with this one.
     */
    public CartDialog(Context context, int theme, GoodBean bean,
                      List<Unit> units, ResponseUnitBean responseUnitBean) {
        super(context, theme);
        this.context = context;
        this.bean = bean;
        this.mUnits = units;
        this.responseUnitBean = responseUnitBean;
        // 反转单位顺序显示
        Collections.reverse(mUnits);

    }

    private Unit selectedUnit; // 被选中的规格
    /**
     * Ratio of the selected unit's zheheliang to the default unit's zheheliang. refeshPrice writes
     * it, and addCart reads it again to compute danjia.
     */
    private float amount;
    private AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart_pop);
        // The application object must be an AppContext. It supplies the tag typeface here and,
        // later, the user id and the cart count.
        mAppContext = (AppContext) getContext().getApplicationContext();
        typeface = mAppContext.getTypeface();
        initView();
    }


    private void initView() {
        layout_car = (LinearLayout) findViewById(R.id.layout_car);
        headImg = (SimpleDraweeView) findViewById(R.id.dialog_car_img);
        title = (TextView) findViewById(R.id.dialog_car_name);
        price = (TextView) findViewById(R.id.dialog_car_price);
        flowLayout = (FlowLayout) findViewById(R.id.dialog_car_flowlayout);
        tv_confirm = (TextView) findViewById(R.id.dialog_car_confirm);
        layout_cancel = (FrameLayout) findViewById(R.id.dialog_car_cancel);
        numEditView = (DialogNumEditView) findViewById(R.id.dialog_car_numedit);
        totalPrice = (TextView) findViewById(R.id.dialog_car_totalprice);
        unitTitle = (TextView) findViewById(R.id.dialog_car_unit_title);
        warningTv = (TextView) findViewById(R.id.dialog_car_warning);
        guigeTv = (TextView) findViewById(R.id.dialog_car_guige);
        tv_confirm.setOnClickListener(this);
        layout_cancel.setOnClickListener(this);
        title.setText(bean.getPinming());
        // Both labels start at the product's own xiaoshoujia. refeshPrice overwrites them once the
        // tags exist.
        price.setText(StringUtil.save2Point(bean.getXiaoshoujia()));
        totalPrice.setText(StringUtil.save2Point(bean.getXiaoshoujia()));
        if (!StringUtil.isEmpty(bean.getImageUrl()))
            headImg.setImageURI(Uri.parse(bean.getImageUrl()));
        if ("正常".equals(bean.getProduct_status())) {
            warningTv.setVisibility(View.GONE);
        } else {
            warningTv.setVisibility(View.GONE);
        }

        guigeTv.setText(bean.getGuige());

        // Order matters: initChileViews sets selectedUnit from the default unit and refeshPrice
        // dereferences it, so swapping these two calls would throw.
        initChileViews();
        refeshPrice();
        // Any quantity change recomputes the prices. refeshPrice parses getNum with
        // Float.parseFloat, so the editor must return a numeric string.
        numEditView.setClickListener(new DialogNumEditView.OnEditClickListener() {

            @Override
            public void onValueChange(String value) {
                refeshPrice();
            }
        });

    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so layout_car is bound before animation
        // uses it.
        super.show();
        animation();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_car_cancel:
                dismiss();
                break;
            case R.id.dialog_car_confirm:
                addCart();
                break;

            default:
                break;
        }

    }

    /**
     * 展开动画
     */
    public void animation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha rises from 0 to 1 while both scales go 0.5, 1.05, 0.95, 1 over the same 300 ms,
        // which gives a short overshoot-and-settle pop.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(layout_car,
                "alpha", 0, 1, 1, 1).setDuration(300);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(layout_car,
                "scaleX", 0.5f, 1.05f, 0.95f, 1).setDuration(300);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(layout_car,
                "scaleY", 0.5f, 1.05f, 0.95f, 1).setDuration(300);
        animatorSet.playTogether(objectAnimator1, objectAnimator2,
                objectAnimator3);
        animatorSet.start();
    }

    /**
     * 初始化标签
     */
    private void initChileViews() {
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;

        // 最后一个单位只显示名称，其余单位附带折合量
        for (int i = 0; i < mUnits.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTypeface(typeface);
            // The view id equals the unit's index, which is also its child index in flowLayout.
            // The click handler relies on this to map a tag back to its entry in mUnits.
            textView.setId(i);
            if (i == mUnits.size() - 1)
                textView.setText(mUnits.get(i).getDanweimingcheng());
            else
                textView.setText(mUnits.get(i).getDanweimingcheng() + "("
                        + StringUtil.cutPoint(mUnits.get(i).getZheheliang())
                        + mUnits.get(mUnits.size() - 1).getDanweimingcheng()
                        + ")");
            textView.setTextColor(Color.BLACK);
            textView.setPadding(DisplayUtil.dip2px(context, 12), DisplayUtil.dip2px(context, 4), DisplayUtil.dip2px(context, 12), DisplayUtil.dip2px(context, 4));
            // 如果服务器返回的默认选中的商品规格
            if (mUnits.get(i).getDanweimingcheng()
                    .equals(responseUnitBean.getChangyongdanwei())) {
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.unit_selected_shape));
                textView.setTextColor(Color.WHITE);
                selectedUnit = mUnits.get(i);
            } else {
                textView.setBackground(getContext().getResources().getDrawable(R.drawable.unit_nor_shape));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tag is reset to the normal style first and then only the tapped one is
                    // restyled, so exactly one tag looks selected afterwards.
                    int count = flowLayout.getChildCount();
                    // 改变选中的背景和backgrounds
                    for (int i = 0; i < count; i++) {
                        ((TextView) flowLayout.getChildAt(i))
                                .setTextColor(Color.BLACK);
                        flowLayout
                                .getChildAt(i)
                                .setBackground(
                                        getContext()
                                                .getResources()
                                                .getDrawable(R.drawable.unit_nor_shape));
                        // Because ids are indexes, a matching id picks the same unit the tapped
                        // tag was built from.
                        if (flowLayout.getChildAt(i).getId() == view.getId()) {
                            selectedUnit = mUnits.get(i);
                        }
                    }

                    view.setBackground(getContext().getResources().getDrawable(
                            R.drawable.unit_selected_shape));
                    ((TextView) view).setTextColor(Color.WHITE);
                    refeshPrice();
                }
            });
            flowLayout.addView(textView, lp);
        }
    }


    /**
     * 刷新价格
     */
    private void refeshPrice() {
        // Example: a selected zheheliang of 12, a default zheheliang of 1 and a xiaoshoujia of 2.5
        // give amount 12 and a unit price of 30. With quantity 3 the total is 90, and each value
        // goes through save2Point for display. Non-numeric strings throw NumberFormatException.
        amount = Float.parseFloat(selectedUnit.getZheheliang())
                / Float.parseFloat(responseUnitBean.getZheheliang());
        float priceFloat = Float.parseFloat(responseUnitBean.getXiaoshoujia()) * amount;

        price.setText(StringUtil.save2Point(String.valueOf(priceFloat)));
        String n = numEditView.getNum();
        // The total multiplies the unrounded priceFloat, not the displayed text.
        String total = String.valueOf(Float.parseFloat(n) * priceFloat);
        totalPrice.setText(StringUtil.save2Point(total));
    }

    /**
     * 计算单价乘以数量
     *
     * @param price
     * @param num
     * @return
     */
    private String calculateUnitPirce(String price, String num) {
        double p = Double.parseDouble(price);
        double n = Double.parseDouble(num);
        double total = p * n;
        return String.valueOf(total);
    }

    /**
     * 提交购物车
     */
    private void addCart() {
        final String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=addgouwuche";
        // The progress dialog is closed on an error, and in onResponse before the result is
        // inspected.
        PromptUtils.showCenterProgressDialog(context);
        // The request is built from current state: the quantity comes from the editor, the unit
        // from selectedUnit, and danjia is the same xiaoshoujia times amount product that
        // refeshPrice displayed, left unformatted.
        RequestAddCarBean requestAddCarBean = new RequestAddCarBean();
        requestAddCarBean.setGuid_customer(mAppContext.getUserId_2());
        requestAddCarBean.setGuid_product(bean.getGuid_product());
        requestAddCarBean.setShuliang(numEditView.getNum());
        // The unit string repeats the tag label format, but the number goes through subZeroAndDot
        // rather than cutPoint.
        requestAddCarBean.setDanweimingcheng(selectedUnit.getDanweimingcheng()
                + "("
                + StringUtil.subZeroAndDot(selectedUnit.getZheheliang())
                + mUnits.get(mUnits.size() - 1).getDanweimingcheng() + ")");
        requestAddCarBean.setDanjia(String.valueOf(Float.parseFloat(responseUnitBean.getXiaoshoujia()) * amount));
        requestAddCarBean.setLaiyuan("首页");
        requestAddCarBean.setZheheliang(StringUtil
                .subZeroAndDot(selectedUnit.getZheheliang()));
        Log.i("TAG", JsonUtils.toJson(requestAddCarBean));
        // postAsyn returns at once. The result arrives in one of the two callbacks below.
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestAddCarBean),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PromptUtils.closeCustomDialog();
                        ToastUtil.showCenterToast(getContext(), "网络异常");
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("TAG", result);
                        PromptUtils.closeCustomDialog();
                        if (!StringUtil.isEmpty(result)) {
                            try {
                                // A JSON parse failure, and any exception thrown in the success
                                // path, is caught and reported with the same network-error toast
                                // as a failed request.
                                ResponseBaseVO responseVO = JsonUtils.fromJson(
                                        result, ResponseBaseVO.class);
                                if (responseVO.isOk()) {
                                    // The image position is read before dismiss, while the dialog
                                    // is still showing, and is passed to the listener afterwards.
                                    int[] location = new int[2];
                                    headImg.getLocationOnScreen(location);
                                    dismiss();
                                    ToastUtil.showCenterToast(getContext(),
                                            "添加成功");

                                    // On success, msg carries the cart count. It is stored in
                                    // AppContext and shown on the badge when the host is a
                                    // HomeActivity.
                                    mAppContext.setCartSize(responseVO.getMsg());
                                    if (context instanceof HomeActivity) {
                                        ((HomeActivity) context)
                                                .showBadgeView(responseVO
                                                        .getMsg());
                                    }
                                    if (mListener != null) {
                                        mListener.onChange(location[0], location[1]);
                                    }
                                } else {
                                    ToastUtil.showCenterToast(getContext(),
                                            responseVO.getMsg());
                                }
                            } catch (Exception e) {
                                ToastUtil
                                        .showCenterToast(getContext(), "网络异常");
                            }

                        } else {
                            ToastUtil.showCenterToast(getContext(), "网络异常");
                        }
                    }
                });
    }

    /**
     * Optional. It receives the screen x and y of the product image after a successful add.
     */
    public OnCartChangeListener mListener;


    public interface OnCartChangeListener {
        void onChange(int x, int y);
    }

    public void setListener(OnCartChangeListener listener) {
        this.mListener = listener;
    }
}
