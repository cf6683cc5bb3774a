/*
 * Shows the search results for a keyword passed in the launching intent, fetching them from the
 * server page by page into a list with a sort bar. onCreate wires the adapter, scroll paging and
 * swipe refresh, then calls onSearch for page 1. Scrolling near the end, pull-to-refresh and sort
 * changes all go through onSearch, sharing pageIndex, sortId and keyWord as request state.
 * isLoading blocks overlapping requests. isLoad marks that a page has arrived since the last
 * reset, and only then does scrolling page or update the page indicator.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.SearchListAdapter;
import com.business.bean.GoodBean;
import com.business.bean.RequestGoodBean;
import com.business.bean.ResponseGoodBean;
import com.business.ui.dialog.CartDialog;
import com.business.util.Constant;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.LoadMoreListView;
import com.business.view.OrderTitleView;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseAddCarActivity {

	private OrderTitleView mOrderTitleView;
	/**
	 * Sent as the orderby value; it changes only through the sort bar listener, which also resets
	 * paging to page 1.
	 */
	private int sortId = 0; // 排序
	private int pageIndex = 1; // 页码
	private int pageSize = 20; // 翻页数
	/**
	 * Taken from the server's page-count field; stays 0 until a non-empty page arrives.
	 */
	private int pageCount; // 总页数
	private EditText mSearchEt;
	private ImageView mBackIv;
	private TextView floatTv; // 翻页提示
	private TextView mNoSearchTip;
	private LinearLayout mNoSearchLayout;
	private LoadMoreListView mListView;
	private SwipeRefreshLayout mRefreshLayout;

	/**
	 * Reset to false by refresh and sort change; while false, onScroll neither updates floatTv nor
	 * loads more.
	 */
	private boolean isLoad; // 标志翻页是否加载过
	private boolean isLoading; // 判断网络请求是否结束
	/**
	 * Shared with mAdapter and changed in place, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<GoodBean> mGoods = new ArrayList<GoodBean>();
	private SearchListAdapter mAdapter;
	private String keyWord; // 搜索关键字
	private String fromFlag = "全局搜索";
	private ProgressBar mProgressBar;
	private ViewGroup animLayout;

	private Animation mAnimation;

	private TextView mSearchTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_detail);
		// Read before initView, which puts it in the search field and calls keyWord.length(), so
		// the extra must be present.
		keyWord = getIntent().getStringExtra("keyword");

		initView();
		mAdapter = new SearchListAdapter(this, mGoods, fromFlag);
		mAdapter.setOnAddListener(new SearchListAdapter.OnAddListener() {

			@Override
			public void onAdd(GoodBean good) {
				onGetUnitTask(good);
			}
		});

		mAdapter.setListener(new CartDialog.OnCartChangeListener() {

			@Override
			public void onChange(int position, int size) {
				mAdapter.getCurrentPosition();
			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The page indicator is visible only while the list is dragged or flinging.
				if (scrollState == SCROLL_STATE_IDLE) {
					floatTv.setVisibility(View.GONE);
				} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					floatTv.setVisibility(View.VISIBLE);
				} else if (scrollState == SCROLL_STATE_FLING) {
					floatTv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				if (isLoad) {
					int lastItem = firstVisibleItem + visibleItemCount;
					// Estimates the page of the last visible row, e.g. first 35 and 10 visible
					// gives 45 / 20 + 1 = 3, shown as "2 / 2" if pageCount is 2.
					int page = lastItem / pageSize + 1;
					page = page >= pageCount ? pageCount : page;
					floatTv.setText(page + " / " + pageCount);
					// 接近列表底部且当前没有请求时加载下一页
					if (pageIndex <= pageCount
							&& totalItemCount - firstVisibleItem <= 8
							&& !isLoading) {
						// The check fires once fewer than nine rows remain from the first visible
						// one, e.g. total 40 with first 33 gives 7; isLoading stops repeated
						// scroll events from sending more requests.
						pageIndex++;
						onSearch();
					}
				}
			}
		});
		// 加入购物动画
		mAnimation = AnimationUtils.loadAnimation(SearchDetailActivity.this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		mSearchTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// Loads page 1 with the default sort.
		onSearch();

		// 设置购物车数量提示信息
		String number = mAppContext.getCartSize();
		String totalPrice = mAppContext.getCartPrice();
		// The badge is shown only for a non-null cart size other than "0".
		if (number != null && !"0".equals(number)) {
			showBadgeView(number);
		} else {
			hideBadgeView();
		}
		if (!StringUtil.isEmpty(totalPrice)) {
		}
	}

	private void initView() {
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.searchDetail_refreshlayout);
		// 刷新组件的主题颜色
		mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
		// 设置进度条的颜色主题
		mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
		mBackIv = (ImageView) findViewById(R.id.searchDetail_back_iv);
		mListView = (LoadMoreListView) findViewById(R.id.searchDetail_listview);
		mOrderTitleView = (OrderTitleView) findViewById(R.id.searchDetail_ordertitle);
		mProgressBar = (ProgressBar) findViewById(R.id.searchDetail_progressbar);
		floatTv = (TextView) findViewById(R.id.searchDetail_float_tv);
		mSearchEt = (EditText) findViewById(R.id.searchDetail_et);
		mSearchTv = (TextView) findViewById(R.id.searchDetail_search_tv);
		mNoSearchTip = (TextView) findViewById(R.id.searchDetail_no_tip);
		mNoSearchLayout = (LinearLayout) findViewById(R.id.searchDetail_nogood_layout);
		mSearchEt.setText(keyWord);
		// Puts the cursor after the prefilled keyword.
		mSearchEt.setSelection(keyWord.length());
		// Alpha 100 out of 255 makes the indicator background translucent.
		floatTv.getBackground().setAlpha(100);
		floatTv.setTypeface(mTypeface);
		mNoSearchTip.setTypeface(mTypeface);
		mSearchTv.setTypeface(mTypeface);
		mOrderTitleView.setTitleTypeface(mTypeface);

		// 返回键点击事件
		mBackIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Unlike refeshData, this does not clear mGoods here; the old rows stay until the
				// page-1 reply clears them in onResponse.
				pageIndex = 1;
				isLoad = false;
				if (StringUtil.isEmpty(keyWord)) {
					keyWord = "";
				}
				onSearch();
			}
		});

		// 重新搜索框点击事件
		mSearchEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the search field returns to the search screen instead of editing here,
				// and closes this one.
				IntentUtil.forwardIntent(SearchDetailActivity.this,
						SearchActivity.class);
				finish();
			}
		});
		// 排序条发生改变
		mOrderTitleView
				.setChangeListener(new OrderTitleView.OnStateChangedListener() {

					@Override
					public void onChange(int sortId) {

						// Re-selecting the current sort does nothing; only a real change reloads
						// from page 1.
						if (SearchDetailActivity.this.sortId != sortId) {
							SearchDetailActivity.this.sortId = sortId;
							refeshData();
						}
					}
				});
	}

	private void onSearch() {

		// Set before the request is sent and cleared at the end of onResponse or in onError, so
		// paging stays blocked until the reply is handled.
		isLoading = true;
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getproductddg";

		RequestGoodBean requestBean = new RequestGoodBean();
		// Paging values are sent as strings in the JSON body.
		requestBean.setPageIndex(String.valueOf(pageIndex));
		requestBean.setPageSize(String.valueOf(pageSize));
		requestBean.setKeywords(keyWord);
		requestBean.setFenlei("");
		requestBean.setOrderby(String.valueOf(sortId));
		requestBean.setGuid_customer(mAppContext.getUserId_2());

		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestBean),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						// Both loading indicators are hidden on failure as well as on success.
						mProgressBar.setVisibility(View.GONE);
						mRefreshLayout.setRefreshing(false);
						// The failed page is asked for again on the next scroll.
						if (pageIndex > 1) {
							pageIndex--;
						}
						isLoading = false;
						ToastUtil.showCenterToast(SearchDetailActivity.this, "网络异常");
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						mRefreshLayout.setRefreshing(false);
						mProgressBar.setVisibility(View.GONE);
						try {
							ResponseBaseVO baseVO = JsonUtils.fromJson(
									response, ResponseBaseVO.class);
							// When isOk is false, the server's message is shown and the list and
							// paging state stay as they were.
							if (baseVO.isOk()) {
								ResponseGoodBean goodBean = JsonUtils.fromJson(
										baseVO.getObj(),
										ResponseGoodBean.class);
								List<GoodBean> goods = goodBean.getProductddg();
								mNoSearchLayout.setVisibility(View.GONE);
								// Page 1 replaces the list; any later page is appended.
								if (pageIndex == 1) {
									mGoods.clear();
								}
								int size = goods.size();
								for (int i = 0; i < size; i++) {
									GoodBean good = goods.get(i);
									// Builds each image URL from the first picture of the good. A
									// good with no pictures keeps no image URL.
									if (good.getProductpiclst() == null || good.getProductpiclst().size() == 0) {
										continue;
									}
									good.setImageUrl("http://cdn.wholesale.example/"+good.getProductpiclst().get(0).getMulu()+"/"+good.getProductpiclst().get(0).getFilename()+"@150h_150w_1e_1c");
								}
								// An empty page leaves pageCount at its previous value.
								if (goods.size() > 0) {

									// The count is parsed as a float and truncated, e.g. "3.0"
									// becomes 3.
									pageCount = (int) Float.parseFloat(goodBean.getYeshu());
								}
								mGoods.addAll(goods);
								mAdapter.notifyDataSetChanged();
								// The list is made visible when the first page arrives after a
								// reset.
								if (!isLoad) {
									mListView.setVisibility(View.VISIBLE);
								}
								isLoad = true;
							} else {
								ToastUtil.showCenterToast(SearchDetailActivity.this, baseVO.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(SearchDetailActivity.this, "网络异常");
						}
						// Every path through onResponse reaches this line, which lets scroll
						// paging resume.
						isLoading = false;
					}
				});
	}

	public void showBadgeView(String number){
	}

	public void hideBadgeView(){

	}
	/**
	 * 排序条件改变刷新数据
	 */
	private void refeshData() {

		// Clears the list and scrolls to the top at once, then shows the progress bar that the
		// onSearch callbacks hide.
		pageIndex = 1;
		isLoad = false;
		mGoods.clear();
		mListView.setSelection(0);
		mAdapter.notifyDataSetChanged();
		mProgressBar.setVisibility(View.VISIBLE);
		// Catches only exceptions thrown while the request is built and sent; errors in the reply
		// are handled inside the callbacks.
		try {
			onSearch();
		} catch (Exception e) {
			ToastUtil.showCenterToast(SearchDetailActivity.this, "网络异常");
		}
	}
}
