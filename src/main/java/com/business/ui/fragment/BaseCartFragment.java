/*
 * Gives cart-capable fragments a unit-picking flow. onGetUnitTask fetches a product's sale units,
 * normalises and sorts them, then showCartDialog opens a CartDialog with them. The dialog's change
 * callback is routed to onAddSuccess, an empty hook that subclasses override to react to cart
 * changes.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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

public abstract class BaseCartFragment extends BaseCommonFragment {

    protected void onGetUnitTask(final GoodBean bean){

        PromptUtils.showCenterProgressDialog(getActivity());
        // Writes the customer id into the caller's bean, which is then sent as the JSON body.
        bean.setGuid_customer(mAppContext.getUserId_2());
        String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductdanwei";
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the progress dialog is closed and no message is shown.
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG" ,response);
                PromptUtils.closeCustomDialog();
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response ,ResponseBaseVO.class);
                    if(vo.isOk()){
                        // The obj field is itself parsed as JSON into the unit response.
                        ResponseUnitBean responseUnitBean = JsonUtils.fromJson(vo.getObj() ,ResponseUnitBean.class);
                        List<Unit> list = responseUnitBean.getPifa_danweilst();
                        //折合量取整
                        for(Unit unit : list){
                            // Conversion factors are cut to whole numbers: "12.5" becomes "12" and
                            // "6.0" becomes "6". A non-numeric value throws and lands in the
                            // catch.
                            unit.setZheheliang(String.valueOf((int)Float.parseFloat(unit.getZheheliang())));
                        }
                        new UnitComparator().mySort(list);
                        // After sorting, if the first unit is not the base unit, a base unit with
                        // factor "1" is put in front. An empty list throws at get(0) and ends in
                        // the catch's toast.
                        if(!list.get(0).getDanweimingcheng().equals(responseUnitBean.getJibendanwei())){  //如果单位内没有最小单位
                            Unit unit = new Unit();
                            unit.setDanweimingcheng(responseUnitBean.getJibendanwei());
                            unit.setUnit_sale(responseUnitBean.isUnit_sale());
                            unit.setZheheliang("1");
                            list.add(0,unit);
                        }
                        //显示弹出框，
                        showCartDialog(bean,list,responseUnitBean);
                    }else{
                        ToastUtil.showCenterToast(getActivity() ,vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(getActivity() ,"网络异常");
                }
            }
        });

    }

    public void showCartDialog(GoodBean bean , List<Unit> list ,ResponseUnitBean responseUnitBean){

        CartDialog dialog = new CartDialog(getActivity() ,R.style.BaseDialog ,bean ,list ,responseUnitBean);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog starts full width and centred. After show, its width is set to the display
        // width minus 60dp, so a 1080px screen at density 3 gives about 900px.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        dialog.setListener(new CartDialog.OnCartChangeListener() {
            @Override
            public void onChange(int x, int y) {
                onAddSuccess(x,y);
            }
        });
        dialog.show();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - DisplayUtil.dip2px(getActivity() ,60.0F);
        dialog.getWindow().setAttributes(p);


    }

    /**
     * Empty hook that receives the dialog's two change values. Override it to react to a cart
     * change.
     */
    protected void onAddSuccess(int x ,int y){

    }

}
