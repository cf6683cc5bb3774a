/*
 * Supplies shared paging for list fragments: pull-to-refresh, scroll-triggered next pages, and a
 * POST helper that unwraps the standard reply. Subclasses call initRefresh once mRefreshLayout is
 * set and start with showRefresh. They override onGetData to build their request and call
 * onGetDataTask, and override onSuccess to consume the reply's obj. The scroll listener and the
 * network callbacks share mPageIndex, isLoading and isBottom. The class also carries the same
 * unit-fetch and cart-dialog flow as the cart base, but without a change callback.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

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

public abstract class BasePageListFragment extends BaseCommonFragment implements AbsListView.OnScrollListener{

    protected SwipeRefreshLayout mRefreshLayout;
    protected ListView mListView;
    protected String keyword ;
    protected int mPageIndex = 1;//当前页
    protected int mPageSize = 20;//一页20条数据
    /**
     * Set by subclasses when a short page arrives. While it is true, onScroll requests nothing.
     */
    protected  boolean isBottom = false ; //是否到达列表底部
    /**
     * Blocks a second request while one is running. onGetData and onGetDataTask set it, and both
     * callbacks clear it.
     */
    protected boolean  isLoading = false;//是否正在加载数据

    /**
     * Needs mRefreshLayout assigned first. A pull resets to page 1 and reloads through the
     * subclass's onGetData.
     */
    protected void initRefresh(){

        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
        mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(true);
                mPageIndex = 1;
                onGetData();
            }
        });

    }

    protected void showRefresh(){
        // Posted to the view's queue and used for the first load, resetting to page 1 before the
        // request.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                mPageIndex = 1 ;
                onGetData();
            }
        });
    }

    /**
     * The bean is serialized to JSON as the POST body, and the reply is unwrapped from the base VO
     * before it reaches onSuccess.
     */
    protected void onGetDataTask(String url ,Object bean){
        isLoading = true;
        Log.i("TAG" ,JsonUtils.toJson(bean));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        // A failed next page is taken back, so the next scroll asks for it again.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        ToastUtil.showCenterToast(getActivity(), "网络异常");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("TAG", response);
                        mRefreshLayout.setRefreshing(false);
                        try {
                            ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                            // Only the obj string reaches onSuccess. A non-ok reply takes back a
                            // next page and shows the server's message.
                            if (vo.isOk()) {
                                onSuccess(vo.getObj());
                            } else {
                                if (mPageIndex > 1) {
                                    mPageIndex--;
                                }
                                ToastUtil.showCenterToast(getActivity(), vo.getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showCenterToast(getActivity(), "网络异常");
                        }
                        isLoading = false;
                    }
                });
    }

    /**
     * Hook for subclasses. It receives the obj string of an ok reply.
     */
    protected void onSuccess(String result){

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //距列表末尾不足14项时加载下一页
        if(!isBottom && !isLoading && (totalItemCount-firstVisibleItem) <= 14){
            mPageIndex++;
            onGetData();
        }
    }

    /**
     * Subclasses call super first, so isLoading is set before their request is built.
     */
    protected void onGetData(){
        isLoading = true;

    }

    protected void onSearch(){

    }

    /**
     * Same flow as BaseCartFragment.onGetUnitTask: stamp the customer id, fetch the units, cut the
     * factors to integers, sort, and put a base unit with factor 1 in front when the first unit
     * differs.
     */
    protected void onGetUnitTask(final GoodBean bean){

        PromptUtils.showCenterProgressDialog(getActivity());
        bean.setGuid_customer(mAppContext.getUserId_2());
        String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductdanwei";
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                PromptUtils.closeCustomDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG" ,response);
                PromptUtils.closeCustomDialog();
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response ,ResponseBaseVO.class);
                    if(vo.isOk()){
                        ResponseUnitBean responseUnitBean = JsonUtils.fromJson(vo.getObj() ,ResponseUnitBean.class);
                        List<Unit> list = responseUnitBean.getPifa_danweilst();
                        //折合量取整
                        for(Unit unit : list){
                            unit.setZheheliang(String.valueOf((int)Float.parseFloat(unit.getZheheliang())));
                        }
                        new UnitComparator().mySort(list);
                        // An empty unit list throws at get(0) and ends in the generic toast.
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

    /**
     * Unlike the cart base, this sets no change listener, so dialog changes reach no hook here.
     * After show, the width becomes the display width minus 60dp.
     */
    public void showCartDialog(GoodBean bean ,List<Unit> list ,ResponseUnitBean responseUnitBean){
        CartDialog dialog = new CartDialog(getActivity() ,R.style.BaseDialog ,bean ,list ,responseUnitBean);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        dialog.show();

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth() - DisplayUtil.dip2px(getActivity() ,60.0F);
        dialog.getWindow().setAttributes(p);


    }
}
