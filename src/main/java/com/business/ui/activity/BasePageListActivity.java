/*
 * Base for paged list screens: it holds the swipe-to-refresh view, the list view and the paging
 * state, turning a pull-down or forced refresh into a page-1 load and near-bottom scrolling into
 * the next page. onGetData is an overridable hook that only marks loading here. onGetDataTask
 * posts a JSON request, hands a successful payload to onSuccess and clears isLoading once the call
 * ends. onScroll checks isLoading and isBottom before asking for another page, and the class also
 * carries a unit lookup and cart dialog flow, whose dialog gets no change listener.
 */
package com.business.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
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

/**
 * 分页请求页面基类类
 */
public abstract class BasePageListActivity extends BaseCommonActivity implements AbsListView.OnScrollListener {

    /**
     * Must be assigned before initRefresh or showRefresh is called, since both use it directly.
     */
    protected SwipeRefreshLayout mRefreshLayout;
    //列表控件
    protected ListView mListView;
    //当前页码
    protected int mPageIndex = 1;
    //每页返回的条数
    protected int mPageSize = 20;
    //是否已到底部
    protected boolean isBottom = false;
    //是否正在加载
    protected boolean isLoading = false;

    protected String keyword;

    /**
     * 初始化刷新控件
     */
    protected void initRefresh() {
        // A pull-down resets to page 1 and reloads; filling the list is left to the onGetData and
        // onSuccess overrides.
        mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
        mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //设置刷新状态
                mRefreshLayout.setRefreshing(true);
                //第一页开始加载
                mPageIndex = 1;
                //获取数据
                onGetData();
            }
        });
    }

    /**
     * 设置刷新页面
     */
    protected void showRefresh() {
        // Posting runs the refresh on the view's message queue, after the current setup code has
        // returned.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置刷新状态
                mRefreshLayout.setRefreshing(true);
                //第一页开始加载
                mPageIndex = 1;
                //获取数据
                onGetData();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //当滚动到底部的时候
        if (!isBottom && !isLoading) {
            // Loads ahead once 14 or fewer rows remain from the first visible row to the end, e.g.
            // 20 rows with row 6 at the top gives 14 and requests the next page; with an empty
            // list 0 - 0 is 0, so any scroll callback requests the next page.
            if (totalItemCount - firstVisibleItem <= 14) {
                //页码加1
                mPageIndex++;
                //获取数据
                onGetData();
            }
        }
    }

    /**
     * 获取存储数据
     */
    protected void onGetData() {
        //设置正在加载状态
        isLoading = true;
    }

    /**
     * 搜索推荐词库数据
     */
    protected void onSearch(){

    }

    /**
     * 获取数据
     *
     * @param url    请求连接
     * @param object 请求参数
     */
    protected void onGetDataTask(String url, Object object) {
        //设置正在加载状态
        isLoading = true;
        // Logs the JSON request body before sending it.
        Log.i("TAG", JsonUtils.toJson(object));
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(object), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //隐藏下拉刷新
                mRefreshLayout.setRefreshing(false);
                // Clearing isLoading and taking back the page number on failure lets the next
                // scroll ask for the same page again.
                isLoading = false;
                // Page 1 is never rolled back, while a failed page 3 leaves mPageIndex at 2, so
                // the next near-bottom scroll asks for page 3 again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                ToastUtil.showCenterToast(BasePageListActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String result) {
                Log.i("TAG", result);
                //隐藏下拉刷新
                mRefreshLayout.setRefreshing(false);
                // A reply that parses but is not ok shows the server message and keeps mPageIndex
                // advanced, a parse failure shows the network error toast, and isLoading is
                // cleared after this block on every response path.
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(result, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        //请求数据成功后
                        onSuccess(vo.getObj());
                    } else {
                        ToastUtil.showCenterToast(BasePageListActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(BasePageListActivity.this, "网络异常");
                }
                //设置加载完毕状态
                isLoading = false;
            }
        });
    }

    /**
     * 请求数据成功
     */
    protected void onSuccess(String result) {

    }

    /**
     * 获取单位信息
     */
    protected void onGetUnitTask(final GoodBean good) {
        // Same flow as the add-to-cart base's unit lookup: progress dialog, user id on the bean,
        // whole-number conversion amounts, sort, base unit in front, then the cart dialog.
        PromptUtils.showCenterProgressDialog(this);
        good.setGuid_customer(mApplication.getUserId_2());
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
                            // Parsing as a float and casting to int truncates toward zero, e.g.
                            // "3.7" becomes "3".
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
                        ToastUtil.showCenterToast(BasePageListActivity.this, vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(BasePageListActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * 弹出加入购物车选择框
     */
    public void showCartDialog(final GoodBean good, List<Unit> list, ResponseUnitBean responseUnitBean) {
        // No change listener is registered on this dialog, unlike the add-to-cart base.
        CartDialog addCartDialog = new CartDialog(this, R.style.BaseDialog, good, list, responseUnitBean);
        addCartDialog.setCanceledOnTouchOutside(true);
        Window window = addCartDialog.getWindow();
        window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        addCartDialog.show();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = addCartDialog.getWindow().getAttributes();
        // The width is the screen width less 60 dp, set after show over the FILL_PARENT width.
        p.width = d.getWidth() - DisplayUtil.dip2px(this, 60);
        addCartDialog.getWindow().setAttributes(p);
    }

}
