/*
 * Lists the customer's past purchases, page by page, inside the refreshable list that
 * BasePageListActivity provides. initView fills the base fields mRefreshLayout and mListView.
 * doBusiness binds an adapter over mData and calls showRefresh. onGetData posts the customer id
 * along with mPageIndex and mPageSize. onSuccess turns each page into GoodBean items with
 * thumbnail URLs, restarts the list on page 1, and sets isBottom when a page comes back short.
 */
package com.business.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.business.adapter.PurchaseListAdapter;
import com.business.bean.GoodBean;
import com.business.bean.RequestSearchPageBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends BasePageListActivity {
	private TopBarLayout layout_topbar;
	/**
	 * The adapter holds this same list, so onSuccess changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<GoodBean> mData;
	private PurchaseListAdapter mAdapter;

	@Override
	public int bindLayout() {
		return R.layout.activity_purchase;
	}

	@Override
	public void initView(View view) {
		mRefreshLayout = (SwipeRefreshLayout) $(R.id.purchase_refreshlayout);
		layout_topbar = (TopBarLayout) $(R.id.purchase_topbar);
		initRefresh();
		mListView = (ListView) $(R.id.purchase_listview);
		layout_topbar.setTopbarTitle("历史采购");
		layout_topbar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void widgetClick(View v) {
	}

	@Override
	public void doBusiness(Context mContext) {
		mData = new ArrayList<GoodBean>();
		mAdapter = new PurchaseListAdapter(this, mData);
		// A row's add action passes its GoodBean to onGetUnitTask.
		mAdapter.setOnAddListener(new PurchaseListAdapter.OnAddListener() {

			@Override
			public void onAdd(GoodBean bean) {
				onGetUnitTask(bean);
			}
		});
		mListView.setAdapter(mAdapter);
		showRefresh();
	}

	@Override
	public void setListener() {
	}

	/**
	 * Builds the request body from the current page fields, so it reflects whichever page
	 * onGetData is asking for.
	 */
	private Object createParams() {
		RequestSearchPageBean params = new RequestSearchPageBean();
		params.setGuid_customer(mApplication.getUserId_2());
		params.setPageIndex(mPageIndex);
		params.setPageSize(mPageSize);
		return params;
	}

	@Override
	public void onSearch() {
	}

	@Override
	public void onGetData() {
		super.onGetData();
		// The endpoint is Constant.BASE_URL plus Constant.SHFFIX_SIX, followed by the oper value
		// for purchase history.
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX
				+ "oper=getcustomerlishicaigou";
		onGetDataTask(url, createParams());
	}

	@Override
	protected void onSuccess(String result) {
		// Entry 0 of a good's pictures is its thumbnail. A good without pictures keeps no image URL.
		List<GoodBean> data = JsonUtils.fromJsonList(result, GoodBean.class);
		for (int j = 0; j < data.size(); j++) {
			GoodBean bean = data.get(j);
			if (bean.getProductpiclst() == null || bean.getProductpiclst().size() == 0) {
				continue;
			}
			String imageUrl = "http://cdn.wholesale.example/"
					+ bean.getProductpiclst().get(0).getMulu() + "/"
					+ bean.getProductpiclst().get(0).getFilename()
					+ "@150h_150w_1e_1c";
			bean.setImageUrl(imageUrl);
		}
		// On page 1 the old rows are dropped before the new ones are added, and this activity is
		// registered as the list's scroll listener.
		if (mPageIndex == 1) {
			mData.clear();
			mListView.setOnScrollListener(this);
		}

		Log.i("TAG", data.size() + "-----");
		mData.addAll(data);
		mAdapter.notifyDataSetChanged();
		// A short page marks the end: with mPageSize 10, a page of 7 sets isBottom.
		if (data.size() < mPageSize) {
			isBottom = true;
		}
	}
}
