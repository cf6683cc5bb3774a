/*
 * Shows a read-only list of cart items passed as a JSON string under the bundle key "data".
 * initParms parses it into CarBean objects, initView hands them to OrderGoodListAdapter, and
 * doBusiness sets the title and the back action. The search, data and click hooks of the
 * paged-list base class do nothing here.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.business.adapter.OrderGoodListAdapter;
import com.business.bean.CarBean;
import com.business.util.JsonUtils;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.List;

/**
 * 商品清单
 * 
 */
public class OrderGoodListActivity extends BasePageListActivity{

	private ListView mListView;
	private OrderGoodListAdapter mAdapter;
	private List<CarBean> mData;
	private TopBarLayout layout_topbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initParms(Bundle parms) {
		if(parms!=null){
			// With a null bundle, mData stays null and the adapter is built with null.
			mData = JsonUtils.fromJsonList(parms.getString("data"), CarBean.class);
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_order_good_list;
	}

	@Override
	public void initView(View view) {
		layout_topbar = $(R.id.order_good_list_topbar);
		mListView = $(R.id.order_good_list_listview);
		
		mListView.setAdapter(new OrderGoodListAdapter(this, mData));
	}

	@Override
	public void widgetClick(View v) {}

	@Override
	public void doBusiness(Context mContext) {
		layout_topbar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topbar.setTopbarTitle("商品清单");
	}

	@Override
	public void setListener() {}

	@Override
	public void onSearch() {}

	@Override
	public void onGetData() {
		super.onGetData();
	}

	@Override
	protected void onSuccess(String result) {}
	
	
}
