/*
 * Shows a page-by-page list of apply records for the status given to newInstance, built on the
 * paging base class. doBusiness builds the adapter and starts page 1 through showRefresh.
 * onGetData posts the customer id, page size, page index and status. onSuccess fills the shared
 * list and marks when there is no more data.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.business.adapter.ApplyAdapter;
import com.business.bean.ApplyBean;
import com.business.bean.RequestIouBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class ApplyFragment extends BasePageListFragment{

    private String status;
    private ListView mListView;
    private List<ApplyBean> mDatas;
    private ApplyAdapter mAdapter;

    /**
     * The status travels in the arguments bundle under the key "status", and initParms reads it
     * back into the field.
     */
    public static ApplyFragment newInstance(String status){
        ApplyFragment f = new ApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        f.setArguments(bundle);
        return f;
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_apply_list;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initParms(Bundle parms) {
        status = parms.getString("status");
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = (SwipeRefreshLayout) $(R.id.apply_refreshlayout);
        initRefresh();
        mListView = (ListView) $(R.id.apply_listview);

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        mDatas = new ArrayList<>();
        mAdapter = new ApplyAdapter(getActivity() , mDatas);
        mListView.setAdapter(mAdapter);
        showRefresh();
    }

    @Override
    public void setListener() {

    }

    /**
     * Reads mPageIndex when called, so it must be built after the base class has set or advanced
     * the page index.
     */
    private Object createParams(){
        RequestIouBean bean = new RequestIouBean();
        bean.setGuid_customer(mAppContext.getUserId_2());
        bean.setPageSize(String.valueOf(mPageSize));
        bean.setPageIndex(String.valueOf(mPageIndex));
        bean.setStatus(status);
        return bean;
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        String url = Constant.BASE_URL+Constant.SHFFIX_SIX + "oper=getproductshenqingdijia_ddg";
        onGetDataTask(url ,createParams());
    }

    @Override
    protected void onSuccess(String result) {
        Log.i("TAG" ,result);
        List<ApplyBean> list = JsonUtils.fromJsonList(result ,ApplyBean.class);
        // Page 1 replaces the list. Scroll paging is hooked up only after the first page has
        // arrived, so onScroll cannot ask for page 2 before page 1 is in.
        if(mPageIndex == 1){
            mDatas.clear();
            mListView.setOnScrollListener(this);
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        // A short page means no more data. With mPageSize 20, a reply of 7 items sets isBottom and
        // stops further scroll loads.
        if(list.size() < mPageSize){
            isBottom = true;
        }
    }
}
