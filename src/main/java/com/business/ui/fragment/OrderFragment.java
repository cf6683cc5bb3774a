/*
 * Shows a user's group-buy orders for one status, loaded page by page from a server into a
 * ListView. newInstance stores the status in the arguments, onCreateView reads it, resets paging
 * state, wires two swipe-refresh layouts and posts the first request. onGetOrders posts a JSON
 * page request; its callback appends the rows, switches between the list and the empty layout, and
 * marks the last page. onScroll then requests the next page when the list nears its end.
 * mPageIndex, isBottom and isLoading are shared by the refresh handlers, the callback and
 * onScroll.
 */
package com.business.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.business.adapter.OrderManagerAdapter;
import com.business.application.AppContext;
import com.business.bean.RequestPinTuanOrderBean;
import com.business.bean.ResponseBaoPinOrderBean;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团拼订单主页
 */
public class OrderFragment extends Fragment implements AbsListView.OnScrollListener {

    private AppContext mAppContext;
    private ListView listView;
    private LinearLayout layout_empty;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout emptyRefreshLayout;
    private List<ResponseBaoPinOrderBean> mDatas;
    private OrderManagerAdapter mAdapter;
    private String mSearchStatus;
    private Typeface mTypeface;

    /**
     * 1-based page number sent as indexpage; onScroll increments it and both refresh handlers
     * reset it to 1.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    /**
     * isBottom becomes true once a page returns fewer than mPageSize rows, which stops paging;
     * isLoading stays true while a request is in flight, so onScroll, which fires repeatedly,
     * starts at most one request at a time.
     */
    private boolean isBottom = false;
    private boolean isLoading = false;

    public static OrderFragment newInstance(String status) {
        OrderFragment f = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pintuan, container, false);
        mAppContext = (AppContext) getActivity().getApplication();
        // The arguments must hold the status, so the fragment is meant to be created through
        // newInstance.
        mSearchStatus = getArguments().getString("status");
        // Paging state is reset here because onCreateView runs again when the view is recreated,
        // while the fragment's fields keep their old values.
        mPageIndex = 1;
        isBottom = false;
        isLoading = false;
        Log.i("TAG", "oncreate---" + mSearchStatus);
        mTypeface = mAppContext.getTypeface();
        initView(view);
        showRefresh();
        return view;
    }

    private void showRefresh() {
        // Posting defers setRefreshing and the request until the view has been laid out, so the
        // spinner shows during the initial load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onGetOrders();
            }
        });
    }


    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.my_pintuan_listview);
        layout_empty = (LinearLayout) view.findViewById(R.id.my_pintuan_empty_layout);
        emptyRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_pintuan_empty_refreshlayout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_pintuan_refreshlayout);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
        refreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
        emptyRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
        emptyRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
        mDatas = new ArrayList<>();
        listView.setAdapter(mAdapter);

        // Each of the two refresh layouts discards the loaded rows and restarts at page 1; which
        // one is visible depends on whether the last page-1 result was empty.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();

                mPageIndex = 1;
                isBottom = false;
               onGetOrders();
            }
        });

        emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                mPageIndex = 1;
                isBottom = false;
                onGetOrders();
            }
        });
    }

    public void onGetOrders() {
        isLoading = true;
        RequestPinTuanOrderBean bean = new RequestPinTuanOrderBean();
        bean.setIndexpage(String.valueOf(mPageIndex));
        bean.setPagesize(String.valueOf(mPageSize));
        bean.setGuid_user(mAppContext.getUserId_2());
        // The status "待发货" is sent to the server as "待审核"; every other status is sent unchanged.
        if ("待发货".equals(mSearchStatus)) {
            bean.setStatus("待审核");
        } else {
            bean.setStatus(mSearchStatus);
        }
        Log.i("TAG", JsonUtils.toJson(bean));
        String url = "http://shop.example/Postc.aspx?oper=linshou_Status";
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // Both spinners are stopped because either layout may have started the request.
                refreshLayout.setRefreshing(false);
                emptyRefreshLayout.setRefreshing(false);
                isLoading = false;
                ToastUtil.showCenterToast(getActivity(), "网络异常");
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.setRefreshing(false);
                emptyRefreshLayout.setRefreshing(false);
                Log.i("TAG", mSearchStatus + "--" + response);
                try {
                    ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
                    if (vo.isOk()) {
                        String json = vo.getObj();
                       List<ResponseBaoPinOrderBean> list = JsonUtils.fromJsonList(json, ResponseBaoPinOrderBean.class);
                        if (list != null && list.size() != 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            emptyRefreshLayout.setVisibility(View.GONE);
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();

                            // A short page means there is no more data: with mPageSize 20, a page
                            // of 13 rows sets isBottom, while a full page of 20 leaves it false
                            // and lets one more page be requested.
                            if (list.size() < mPageSize) {
                                isBottom = true;
                            }
                            // The scroll listener is attached only after a non-empty first page,
                            // so scrolling cannot trigger paging before data exists; setting it
                            // again after a refresh replaces the same listener.
                            if (mPageIndex == 1) {
                                listView.setOnScrollListener(OrderFragment.this);
                            }
                        } else {
                            // An empty first page swaps in the empty layout, whose own
                            // pull-to-refresh retries; an empty later page leaves the views as
                            // they are.
                            if (mPageIndex == 1) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures show the same toast as network errors.
                    ToastUtil.showCenterToast(getActivity(), "网络异常");
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads the next page when six or fewer items remain from the first visible row: with 20
        // items and firstVisibleItem 14, 20 - 14 = 6, so page 2 is requested.
        if (!isBottom && !isLoading && totalItemCount - firstVisibleItem <= 6) {
            ++mPageIndex;
            onGetOrders();
        }
    }
}
