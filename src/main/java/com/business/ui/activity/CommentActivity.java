/*
 * Loads a product's reviews page by page into a pull-to-refresh list, using the base-class paging
 * flow. onGetData posts createParams to the review-list operation, and onSuccess parses the reply
 * into CommentBean rows shown by CommentAdapter. The product guid is read from the application
 * object, not from the launching intent.
 */
package com.business.ui.activity;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.business.adapter.CommentAdapter;
import com.business.bean.CommentBean;
import com.business.bean.PageSearchBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 * 
 */
public class CommentActivity extends BasePageListActivity {
	private List<CommentBean> mData;
	private CommentAdapter mAdapter;
	private TopBarLayout layout_topbar;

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
		mData = new ArrayList<CommentBean>();
		mAdapter = new CommentAdapter(CommentActivity.this, mData);
		mListView.setAdapter(mAdapter);
		showRefresh();
	}

	@Override
	public void setListener() {
		
	}
	
	/**
	 * Page index and size are converted to strings before being set on the request.
	 */
	private Object createParams(){
		PageSearchBean bean = new PageSearchBean();
		bean.setGuid_product(mApplication.getProductId());
		bean.setPageIndex(mPageIndex+"");
		bean.setPageSize(mPageSize+"");
		return bean;
	}
	@Override
	public void onSearch() {

	}
	@Override
	public void onGetData() {
		super.onGetData();
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX+"oper=getproductpingjialst";
		onGetDataTask(url, createParams());
	}
	
	@Override
	protected void onSuccess(String result) {
		List<CommentBean> lsits = JsonUtils.fromJsonList(result,
		        CommentBean.class);
		// Page 1 replaces the rows and attaches the scroll listener, and later pages append. A
		// reply shorter than the page size sets isBottom, which ends paging.
		if (mPageIndex == 1) {
			mData.clear();
			mListView.setOnScrollListener(this);
		}
		Log.i("TAG", lsits.size() + "-----");
		mData.addAll(lsits);
		mAdapter.notifyDataSetChanged();
		if (lsits.size() < mPageSize) {
			isBottom = true;
		}
	}
}
