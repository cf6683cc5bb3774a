/*
 * Shows the products of one category in a two-column staggered RecyclerView, loaded page by page
 * from the server. initView reads the arguments set by newInstance, builds the grid and adapter,
 * routes the adapter's add callback to the inherited onGetUnitTask, and requests page 1. getGoods
 * posts the page request. Its callback appends the rows and, on page 1, caches them as JSON in the
 * application context and attaches a scroll listener that increments pageIndex and calls getGoods
 * again near the end. pageIndex, isBottom and isLoading are shared by the callback and that
 * listener.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.business.adapter.HomeRecyleAdapter;
import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.RequestGoodBean;
import com.business.bean.ResponseGoodBean;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.view.SpacesItemDecoration;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseCartFragment {
    private String bigCategory;
    private String category;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager manager;
    private List<GoodBean> mGoodList;
    /**
     * 1-based page number; only the scroll listener changes it, by incrementing it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * isBottom stops paging after a short page; isLoading blocks new requests while one is in
     * flight and is cleared in both callbacks.
     */
    protected boolean isBottom = false;
    protected boolean isLoading = false;
    private HomeRecyleAdapter mAdapter;
    private AppContext mAppContext;
    private boolean isYouHuo = false;


    @Override
    public int bindLayout() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initView(View view) {
        // Without arguments the category stays null and is sent unchanged as the fenlei filter.
        if (getArguments() != null) {
            bigCategory = getArguments().getString("bigCategory");
            category = getArguments().getString("category");
            isYouHuo = getArguments().getBoolean("flag");
        }

        mAppContext = (AppContext) getActivity().getApplication();

        recyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);

        // Two spans, matching the two-element array the scroll listener passes to
        // findLastVisibleItemPositions.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(getActivity(), 2.0F)));
        mGoodList = new ArrayList<>();
        mAdapter = new HomeRecyleAdapter(getActivity(), mGoodList, recyclerView);
        mAdapter.setListener(new HomeRecyleAdapter.OnAddListener() {
            @Override
            public void onAdd(GoodBean bean) {
                onGetUnitTask(bean);
            }
        });
        recyclerView.setAdapter(mAdapter);
        getGoods();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {

    }

    /**
     * 加载商品的时候在不同分类商品加载的时候
     */
    public static TabFragment newInstance(String bigCategory, String category, boolean isYouHuo) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bigCategory", bigCategory);
        bundle.putString("category", category);
        bundle.putBoolean("flag", isYouHuo);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    private void getGoods() {
        isLoading = true;
        String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductddg";
        RequestGoodBean bean = new RequestGoodBean();
        // "全部" is sent as an empty filter; any other category is sent as it is.
        if ("全部".equals(category)) {
            bean.setFenlei("");
        } else {
            bean.setFenlei(category);
        }
        bean.setPageIndex(String.valueOf(pageIndex));
        bean.setPageSize(String.valueOf(pageSize));
        // Sort order, customer id and the youhuo flag are read from the application context on
        // each request.
        bean.setOrderby(mAppContext.getCategory());
        bean.setGuid_customer(mAppContext.getUserId_2());
        bean.setYouhuo(mAppContext.isYouHuo()+"");

        Log.i("TAG", JsonUtils.toJson(bean));

        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                isLoading = false;
            }

            @Override
            public void onResponse(String response) {
                Log.i("TAG", response);
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        ResponseGoodBean responseGoodBean = JsonUtils.fromJson(vo.getObj(), ResponseGoodBean.class);
                        List<GoodBean> list = responseGoodBean.getProductddg();
                        // On page 1 the list is cleared before the new rows are appended and the
                        // scroll listener is added; later pages only append.
                        if (pageIndex == 1) {
                            mGoodList.clear();
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    int[] lastVisibleItems = new int[2];
                                    lastVisibleItems = manager.findLastVisibleItemPositions(lastVisibleItems);
                                    int totalItemCount = manager.getItemCount();
                                    // Requests the next page only while scrolling down, with no
                                    // request pending, more data left, and the last visible item
                                    // of the first column within six of the end: with 20 items,
                                    // position 14 triggers page 2 and position 13 does not.
                                    if (isBottom || isLoading || lastVisibleItems[0] < totalItemCount - 6 || dy <= 0) {
                                        return;
                                    }
                                    ++pageIndex;
                                    getGoods();
                                }
                            });
                            // Only a non-empty first page is cached, so an empty page 1 keeps the
                            // previous cache.
                            if (list != null && list.size() > 0) {
                                mAppContext.setJosnCache(JsonUtils.toJson(list));
                            }
                        }
                        // If the server omits the product list, addAll throws a
                        // NullPointerException, and the catch below turns it into the
                        // network-error toast.
                        mGoodList.addAll(list);
                        mAdapter.notifyDataSetChanged();

                        // With pageSize 20, a full page of 20 rows keeps paging open and any
                        // shorter page ends it.
                        if (list.size() < pageSize) {
                            isBottom = true;
                        }
                    } else {
                        // A non-ok response shows the server's message and leaves the list
                        // unchanged.
                        ToastUtil.showCenterToast(getActivity(), vo.getMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showCenterToast(getActivity(), "网络异常");
                }
                isLoading = false;
            }
        });
    }
}
