/*
 * Shows the user's purchase records as an endless list, eight rows per page, with pull-to-refresh.
 * onGetOrders fetches the page in pageIndex and appends it to mList. The scroll listener asks for
 * the next page near the bottom, and pull-to-refresh resets everything to page 1. isLoading keeps
 * requests from overlapping. isLoaded holds scroll loading back until page 1 has replied, and
 * pageCount, worked out from the total in the first row, caps the page indicator.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.OrderRecordAdapter;
import com.business.bean.OrderBean;
import com.business.bean.OrderGoodBean;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseOrderVO;
import com.example.wholesalebusiness.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询购买记录
 *
 */
public class OrderRecordActivity extends BaseActivity {

	private TopBarLayout mTopBarLayout;
	private PullToRefreshListView mRefreshListView;
	private ListView mListView;
	private ProgressBar mProgressBar;
	/**
	 * Floating "page / total" label, visible only while the list is moving.
	 */
	private TextView mFloatTv;
	private TextView mOnOrderTip;//暂无订单
	private LinearLayout mNoRecordLayout;//暂无购买记录
	
	private List<OrderBean> mList;
	private OrderRecordAdapter mAdapter;
	/**
	 * Page to fetch next, counted from 1.
	 */
	private int pageIndex = 1;
	/**
	 * Stays 0 until a reply with rows sets it, which also makes the label read "0 / 0" before
	 * then.
	 */
	private int pageCount = 0;
	/**
	 * Must match the server's page size, because page numbers and pageCount are worked out from
	 * it.
	 */
	private int pageSize = 8;
	
	/**
	 * True while a request is in flight; it stops the scroll listener from firing a second one.
	 */
	private boolean isLoading = false;
	/**
	 * Set once page 1 has replied and cleared on refresh; until then, scroll events neither update
	 * the label nor load pages.
	 */
	private boolean isLoaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_record);
		initView();
		init();
		onGetOrders();
	}
	
	private void initView() {
		mTopBarLayout = (TopBarLayout) findViewById(R.id.order_record_topbar);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.order_record_refresh_list);
		mListView = mRefreshListView.getRefreshableView();
		mProgressBar = (ProgressBar) findViewById(R.id.order_record_progressbar);
		mFloatTv = (TextView) findViewById(R.id.order_record_float_tv);
		mOnOrderTip = (TextView) findViewById(R.id.order_record_no_tip);
		mNoRecordLayout = (LinearLayout) findViewById(R.id.order_record_nogood_layout);
	}
	
	private void init() {
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mTopBarLayout.setTopbarTitle("我的订单");
		mTopBarLayout.setTextViewStyle(mTypeface);
		// An alpha of 100 out of 255 makes the label's background partly see-through.
		mFloatTv.getBackground().setAlpha(100);
		mFloatTv.setTypeface(mTypeface);
		mOnOrderTip.setTypeface(mTypeface);
		mList = new ArrayList<OrderBean>();
		mAdapter = new OrderRecordAdapter(OrderRecordActivity.this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				if (arg1 == SCROLL_STATE_IDLE) {
					mFloatTv.setVisibility(View.GONE);
				} else if (arg1 == SCROLL_STATE_TOUCH_SCROLL) {
					mFloatTv.setVisibility(View.VISIBLE);
				} else if (arg1 == SCROLL_STATE_FLING) {
					mFloatTv.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (isLoaded) {
					// Worked example: firstVisibleItem 5 and visibleItemCount 6 give 11/8+1 = 2,
					// so the label shows page 2.
					int pageNo = (firstVisibleItem + visibleItemCount)/pageSize +1;
					if (pageNo > pageCount) pageNo = pageCount;
					mFloatTv.setText(pageNo+" / "+pageCount);
					// The next page is asked for when four or fewer rows remain from the top
					// visible row to the end.
					if (pageIndex<=pageCount && totalItemCount-firstVisibleItem <=4 && !isLoading) {
						pageIndex++;
						onGetOrders();
					}
				}
			}
		});
		mRefreshListView.setTypeface(mTypeface);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// isLoaded is cleared first, so scroll events from the emptied list cannot start a
				// paging request before page 1 returns.
				isLoaded = false;
				mList.clear();
				mAdapter.notifyDataSetChanged();
				pageIndex = 1;
				onGetOrders();
			}
		});
	}
	
	/**
	 * 拉取订单数据
	 */
	private void onGetOrders() {
		isLoading = true;
		String base_url = "http://api.shop.example/app.aspx?";
		// Paging is sent as a query parameter; the page size is not sent.
		String url = base_url+"oper=get_buy_bills&guid_user="+mAppContext.getUserId_2()+"&PageIndex="+pageIndex;
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception exception) {
				Log.e("TAG", exception.getMessage(), exception);
				mRefreshListView.onRefreshComplete();
				isLoading = false;
				// The failed page is asked for again on the next scroll.
				if (pageIndex > 1) pageIndex--;
				mProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				mRefreshListView.onRefreshComplete();
				mProgressBar.setVisibility(View.GONE);
				isLoading = false;
				// Only a first-page reply turns on scroll paging.
				if (pageIndex == 1) isLoaded = true;
				try {
					ResponseOrderVO vo = JsonUtils.fromJson(response, ResponseOrderVO.class);
					List<OrderBean> beans = vo.getDt();
					if (beans.size() > 0) {
						mNoRecordLayout.setVisibility(View.GONE);
						// The total record count is read from the first row; a value that cannot
						// be parsed falls into the catch below.
						int totalCount = Integer.parseInt(beans.get(0).getZongJiLuShu());
						// Ceiling division: 17 records with pageSize 8 gives (17+7)/8 = 3 pages.
						pageCount = (totalCount + pageSize - 1) / pageSize;
					} else {
						// An empty later page leaves the rows already loaded on screen.
						if (pageIndex == 1)	mNoRecordLayout.setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < beans.size(); i++) {
						String commodityImageUrl = "http://cdn.shop.example/" + beans.get(i).getMulu() + "/"
								+ beans.get(i).getFilename() + "@50h_50w_1e_1c";
						beans.get(i).setImageUrl(commodityImageUrl);
						for (OrderGoodBean goodBean : beans.get(i).getMx()) {
							// A "-" in either part means no image, so imageUrl is left unset for
							// that item.
							if (!"-".equals(goodBean.getMulu()) && !"-".equals(goodBean.getFilename())) {
								String giftImageUrl = "http://cdn.shop.example/" + goodBean.getMulu() + "/"
										+ goodBean.getFilename() + "@100h_100w_1e_1c";
								goodBean.setImageUrl(giftImageUrl);
							}
						}
					}
					// Rows are appended; only a refresh clears the list.
					mList.addAll(beans);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					ToastUtil.showCenterToast(OrderRecordActivity.this, "网络异常");
				}
			}
		});
	}
	
}
