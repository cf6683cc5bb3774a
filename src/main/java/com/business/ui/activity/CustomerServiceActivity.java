/*
 * A customer service screen with a call row, a feedback row and a list of service topics.
 * doBusiness binds an empty mDatas list to the adapter, then onGetData posts one request for the
 * first 20 topics and appends the parsed SubjectBean rows on success. Tapping a topic opens
 * ChatActivity with that row's service guid under the key "id". The feedback row opens
 * FeedbackActivity, and the call row shows a phone dialog.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.business.adapter.CustomerServiceAdapter;
import com.business.bean.RequestBaseBean;
import com.business.bean.SubjectBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 *
 */
public class CustomerServiceActivity extends BaseCommonActivity {
    private TopBarLayout layout_topBar;

    private LinearLayout layout_call, layout_reback;

    private ScrollListView mListView;

    private CustomerServiceAdapter mAdapter;

    private List<SubjectBean> mDatas;



    @Override
    public int bindLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initView(View view) {
        layout_topBar = (TopBarLayout) $(R.id.customer_service_topbar);
        layout_call = (LinearLayout) $(R.id.customer_service_call_layout);
        layout_reback = (LinearLayout) $(R.id.customer_service_reback_layout);
        mListView = (ScrollListView) $(R.id.customer_service_listview);
        layout_topBar.setTopbarTitle("客服中心");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_call_layout://拨打电话
                // The number comes from the code itself, not from the server reply.
                PromptUtils.showPhoneDialog(this, "13800000000");
                break;

            case R.id.customer_service_reback_layout://意见反馈
                startActivity(FeedbackActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void setListener() {
        layout_topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceActivity.this.finish();
            }
        });
        layout_call.setOnClickListener(this);
        layout_reback.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        mDatas = new ArrayList<SubjectBean>();
        mAdapter = new CustomerServiceAdapter(this, mDatas);
        mListView.setAdapter(mAdapter);
        // The tapped row's guid is read by position from mDatas, the same list the adapter was
        // built with.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle=new Bundle();
                bundle.putString("id", mDatas.get(position).getGuid_service());
                startActivity(ChatActivity.class, bundle);
            }
        });

        // Called only once, from here; there is no refresh or paging, so only the first 20 topics
        // are shown.
        onGetData();
    }
    private void onGetData() {
        String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
                + "oper=getpifaservice";
        RequestBaseBean bean = new RequestBaseBean();
        bean.setGuid_customer(mApplication.getUserId_2());
        // Fixed at page 1 with a size of 20, so topics after the twentieth are never requested.
        bean.setPageIndex("1");
        bean.setPageSize("20");
        OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only shows a toast, and the list stays as it was.
                        showToast("网络异常");
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("TAG", result);
                        try {
                            ResponseBaseVO responseVO = JsonUtils.fromJson(result, ResponseBaseVO.class);
                            // The topic list sits as JSON inside the envelope's obj field, so it
                            // is parsed a second time. The rows are appended without clearing
                            // mDatas first, and any parse failure ends in the catch, which shows
                            // the network-error toast.
                            if (responseVO.isOk()) {
                                List<SubjectBean> lsits = JsonUtils.fromJsonList(responseVO.getObj(), SubjectBean.class);
                                mDatas.addAll(lsits);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showToast(responseVO.getMsg());
                            }
                        } catch (Exception e) {
                            showToast("网络异常");
                        }
                    }
                });
    }
}
