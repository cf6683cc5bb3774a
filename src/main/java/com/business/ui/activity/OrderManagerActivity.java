/*
 * Lists the customer's orders filtered by one status, filled page by page through the hooks of
 * BasePageListActivity. initParms takes the title and status index from the launch bundle,
 * initView binds the views, and doBusiness picks one of two adapters over a shared list. Each
 * onResume calls showRefresh; onGetData posts the current page, and onSuccess merges the rows into
 * that list.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.business.adapter.OrderManagerAdapter;
import com.business.adapter.OrderTuiHuanAdapter;
import com.business.bean.OrdeManagerBean;
import com.business.bean.RequestSearchOrderBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单查询Activity
 * 
 */
public class OrderManagerActivity extends BasePageListActivity{

	private TopBarLayout topBarLayout;// 顶部导航
	private List<OrdeManagerBean> mDatas;// 数据集合
	private OrderManagerAdapter mAdapter;// 自定义适配器
	private OrderTuiHuanAdapter mTuiHuanAdapter;
	private SwipeRefreshLayout emptyRefreshLayout;

	/**
	 * Shown as the top bar title.
	 */
	private String status; // 导航栏标题
	/**
	 * Sent to the server as the order status and also picks the adapter.
	 */
	private int index;// 查询订单的参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_order_manager;
	}

	@Override
	protected void initParms(Bundle parms) {
		// With no bundle, status stays null and index stays 0.
		if (parms != null) {
			status = parms.getString("status");
			index = parms.getInt("index");
		}
	}

	@Override
	public void initView(View view) {
		topBarLayout = (TopBarLayout) $(R.id.order_manager_topbar);
		mRefreshLayout = (SwipeRefreshLayout) $(R.id.order_manager_refreshlayout);
		emptyRefreshLayout = (SwipeRefreshLayout) $(R.id.order_manager_empty_refreshlayout);
		mListView = (ListView) $(R.id.order_manager_listview);
		initRefresh();
		topBarLayout.setTopbarTitle(status);
		topBarLayout.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, not only on first creation.
		showRefresh();
	}
	@Override
	public void doBusiness(Context mContext) {
		mDatas = new ArrayList<OrdeManagerBean>();
		// Index 4 uses OrderTuiHuanAdapter. onSuccess repeats the same test, so it always notifies
		// the adapter that was set here.
		if (index==4) {
			mTuiHuanAdapter = new OrderTuiHuanAdapter(this, mDatas);
			mListView.setAdapter(mTuiHuanAdapter);
		}else{
			mAdapter = new OrderManagerAdapter(this , mDatas,index,mTypeface);
			mListView.setAdapter(mAdapter);
		}
	}
	
	@Override
	protected void onGetData() {
		super.onGetData();
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX+"oper=getcustomerorder";
		// The parameters are rebuilt on each call, so they carry the current mPageIndex.
		onGetDataTask(url, createParams());
	}
	@Override
	protected void onSuccess(String result) {
		List<OrdeManagerBean> list = JsonUtils.fromJsonList(result, OrdeManagerBean.class);
		// Page 1 means a fresh load, so old rows are replaced rather than appended.
		if (mPageIndex == 1) {
			mDatas.clear();// 下拉刷新,清空数据集
			// This activity is registered as the list's scroll listener only once a first page has
			// arrived.
			mListView.setOnScrollListener(this);
		}
		mDatas.addAll(list);
		if (index==4) {
			mTuiHuanAdapter.notifyDataSetChanged();
		}else{
			mAdapter.notifyDataSetChanged();
		}
		// For example, with mPageSize 10, a reply of 7 rows marks the end, so no further page is
		// asked for.
		if (list.size() < mPageSize)
			isBottom = true;
		
	}
	@Override
	public void setListener() {
		
	}

	@Override
	public void widgetClick(View v) {
		
	}
	private Object createParams() {
		RequestSearchOrderBean bean = new RequestSearchOrderBean();
		bean.setPageIndex(mPageIndex);
		bean.setPageSize(mPageSize);
		bean.setGuid_customer(mApplication.getUserId_2());
		// The numeric index is sent as a string.
		bean.setStatus(String.valueOf(index));
		return bean;
	}

}
