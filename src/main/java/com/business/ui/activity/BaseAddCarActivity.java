/*
 * Gives add-to-cart screens a shared flow. onGetUnitTask posts the product to the unit endpoint
 * while a progress dialog is up, turns the reply into a sorted list of sale units headed by the
 * base unit, and passes it to showCartDialog. The cart dialog reports changes back through
 * onAddSuccess, an empty hook that subclasses override to react to a successful add.
 */
package com.business.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.business.bean.GoodBean;
import com.business.bean.ResponseUnitBean;
import com.business.bean.Unit;
import com.business.bean.UnitComparator;
import com.business.ui.dialog.CartDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.ToastUtil;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 获取单位页面
 */
public class BaseAddCarActivity extends BaseActivity {

    /**
     * 获取单位信息
     */
    protected void onGetUnitTask(final GoodBean good) {
        // The progress dialog is closed on both the error path and the response path.
        PromptUtils.showCenterProgressDialog(this);
        // Stamps the current user onto the bean before it is serialized as the request body.
        good.setGuid_customer(mAppContext.getUserId_2());
        String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductdanwei";
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(good), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String result) {
                Log.i("TAG", result);
                PromptUtils.closeCustomDialog();
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(result, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        ResponseUnitBean responseUnitBean = JsonUtils.fromJson(vo.getObj(), ResponseUnitBean.class);
                        List<Unit> list = responseUnitBean.getPifa_danweilst();
                        //去掉小数
                        for (Unit map : list) {
                            // Truncates each conversion amount to a whole-number string, e.g.
                            // "12.0" and "12.9" both become "12"; a value that doesn't parse
                            // throws and ends in the network error toast.
                            map.setZheheliang(String.valueOf((int)Float.parseFloat(map.getZheheliang())));
                        }
                        //排序
                        UnitComparator comparator = new UnitComparator();
                        comparator.mySort(list);
                        // 添加基本单位
                        if (!list.get(0).getDanweimingcheng().equals(responseUnitBean.getJibendanwei())){
                            Unit unit = new Unit();
                            unit.setDanweimingcheng(responseUnitBean.getJibendanwei());
                            unit.setUnit_sale(responseUnitBean.isUnit_sale());
                            unit.setZheheliang("1");
                            list.add(0, unit);
                        }
                        showCartDialog(good, list, responseUnitBean);
                    } else {
                        // A refusal from the server shows its message instead of opening the
                        // dialog.
                        ToastUtil.showCenterToast(BaseAddCarActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(BaseAddCarActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * 弹出加入购物车选择框
     */
    public void showCartDialog(final GoodBean good, List<Unit> list, ResponseUnitBean responseUnitBean) {
        CartDialog addCartDialog = new CartDialog(this, R.style.BaseDialog, good, list, responseUnitBean);
        addCartDialog.setCanceledOnTouchOutside(true);
        Window window = addCartDialog.getWindow();
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        addCartDialog.setListener(new CartDialog.OnCartChangeListener() {
            @Override
            public void onChange(int type, int count) {
                // Forwards every cart change to the overridable hook.
                onAddSuccess(type, count);
            }
        });
        addCartDialog.show();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = addCartDialog.getWindow().getAttributes();
        // The final width is the screen width less 60 dp, applied after show over the FILL_PARENT
        // width set earlier.
        p.width = d.getWidth() - DisplayUtil.dip2px(this, 60);
        addCartDialog.getWindow().setAttributes(p);
    }

    /**
     * 加入购物车成功
     */
    protected void onAddSuccess(int type, int count) {

    }
}
