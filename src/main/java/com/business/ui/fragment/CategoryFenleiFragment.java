/*
 * Shows a vertical strip of fixed category entries beside a paged product list, and loads goods
 * for the selected entry from the server. Choosing an entry, changing the sort order, pulling to
 * refresh and confirming the status dialog all do the same thing: reset pageIndex, isLoad and the
 * list, then call searchGood. Scrolling near the end of the list asks searchGood for the next
 * page. The shared fields pageIndex, isLoad, isLoading and requestNo make sure each answer lands
 * only on the page and category that asked for it. doBusiness uses the adapter, list and title
 * views that initView creates, so initView must run first.
 */
package com.business.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.business.adapter.SearchListAdapter;
import com.business.bean.GoodBean;
import com.business.bean.RequestGoodBean;
import com.business.bean.ResponseGoodBean;
import com.business.ui.activity.HomeActivity;
import com.business.ui.dialog.InflaterDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.view.OrderTitleView;
import com.business.vo.RequestMerchentVO;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mAppContext and mTypeface used below are inherited, and the cart add flow ends in the
 * onAddSuccess hook overridden here.
 */
public class CategoryFenleiFragment extends BaseCartFragment {
	private ScrollView scrollView;
	private ProgressBar mProgressBar;
	private SwipeRefreshLayout mRefreshLayout;
	private OrderTitleView mOrderTitleView;
	private ListView mListView;
	private TextView mFloatTv;
	private SearchListAdapter adapter;
	/**
	 * The adapter is built on this list, so every reset clears it in place and every page appends
	 * to it, each followed by notifyDataSetChanged.
	 */
	private List<GoodBean> searchBeans;
	/**
	 * A position in this list is also the entry's view id and the fenlei value sent to the server;
	 * only the last position sends keyWord.
	 */
	private List<String> categoryNames = new ArrayList<>();
	private TextView[] toolsTextViews;
	/**
	 * Has one more slot than there are entries: entry i sits between separators lineViews[i] and
	 * lineViews[i + 1].
	 */
	private View[] lineViews;
	/**
	 * One-based number of the page being requested, reset to 1 by every new query.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Total pages reported by the server for the current query.
	 */
	private int pageCount;
	private boolean isLoad = false;// 是否开始加载
	/**
	 * Stops onScroll from firing a second request while one is pending.
	 */
	private boolean isLoading = false;
	/** The number of the latest goods request. */
	private int requestNo;
	/**
	 * -1 means nothing selected yet.
	 */
	private int currentItem = -1;
	/**
	 * Sort state reported by OrderTitleView and sent as orderby.
	 */
	private int sortId = 0;
	private String keyWord = "";
	private LayoutInflater inflater;
	private String merchentId;//供应商id
	/**
	 * First page of each category as JSON, keyed by category position.
	 */
	private HashMap<Integer, String> maps;
	private String categoryId = "";
	/**
	 * Category of the most recent request.
	 */
	private int index;
	private String mStatus = "正常";
	private String fromFlag = "店家中心";

	private View[] views;

	private ViewGroup animLayout;

	@Override
	public int bindLayout() {
		return R.layout.fragment_category_fenlei;
	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void doBusiness(Context mContext) {
		adapter.setOnAddListener(new SearchListAdapter.OnAddListener() {
			@Override
			public void onAdd(GoodBean bean) {
				onGetUnitTask(bean);
			}
		});
		mListView.setAdapter(adapter);
		// Blank 50dp footer so the last product row can scroll clear of the bottom edge.
		View footer = new View(getActivity());
		footer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
				getActivity(), 50)));
		mListView.addFooterView(footer);
		mOrderTitleView.setChangeListener(new OrderTitleView.OnStateChangedListener() {

			@Override
			public void onChange(int state) {
				// Only a real change reloads: paging resets, the list empties and scrolls to the
				// top, and the current category is fetched again under the new sort.
				if (sortId != state) {
					sortId = state;
					pageIndex = 1;
					isLoad = false;
					searchBeans.clear();
					adapter.notifyDataSetChanged();
					mListView.setSelection(0);
					mProgressBar.setVisibility(View.VISIBLE);
					if (currentItem == categoryNames.size() - 1) {
						searchGood(currentItem, keyWord);
					} else {
						searchGood(currentItem, "");
					}
				}
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The floating page indicator is visible only while the list is moving.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mFloatTv.setVisibility(View.GONE);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mFloatTv.setVisibility(View.VISIBLE);
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					mFloatTv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				if (isLoad) {
					// Page of the last visible row, e.g. first 25 plus 8 visible gives 33, and 33
					// / 20 + 1 = 2, shown as "2 / pageCount" and clamped so it never exceeds
					// pageCount.
					int index = firstVisibleItem + visibleItemCount;
					int page = index / pageSize + 1;
					if (page > pageCount) {
						page = pageCount;
					}
					mFloatTv.setText(page + " / " + pageCount);
					// Fetches more once 10 or fewer rows remain from the first visible row, and
					// only if nothing is pending; pageIndex is raised first so searchGood asks for
					// the following page.
					if (pageIndex <= pageCount
							&& (totalItemCount - firstVisibleItem) <= 10
							&& !isLoading) {
						pageIndex++;
						if (currentItem == categoryNames.size() - 1) {
							searchGood(currentItem, keyWord);
						} else {
							searchGood(currentItem, "");
						}
					}
				}
			}
		});
	}

	@Override
	protected void onAddSuccess(int x, int y) {
		// Only a HomeActivity host gets its cart badge refreshed with the current cart size.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).showBadgeView(mAppContext.getCartSize());
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initView(View v) {
		maps = new HashMap<>();
		merchentId = getActivity().getIntent().getStringExtra("id");
		searchBeans = new ArrayList<>();
		adapter = new SearchListAdapter(getActivity(), searchBeans, fromFlag);

		// A rebuilt view starts its strip and its selection afresh.
		categoryNames.clear();
		currentItem = -1;
		// Seven fixed entries; the last one is the only one that carries keyWord in its request.
		categoryNames.add("全部商品");
		categoryNames.add("进口零食");
		categoryNames.add("代购商品");
		categoryNames.add("水果生鲜");
		categoryNames.add("短保产品");
		categoryNames.add("散称食品");
		categoryNames.add("包装食品");
		scrollView = (ScrollView) v.findViewById(R.id.category_scrlllview);
		mProgressBar = (ProgressBar) v.findViewById(R.id.categood_progressbar);
		mRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.categood_refreshlayout);
		mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
		mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
		mListView = (ListView) v.findViewById(R.id.categood_listview);
		mOrderTitleView = (OrderTitleView) v
				.findViewById(R.id.categood_ordertitle);
		mFloatTv = (TextView) v.findViewById(R.id.categood_float_tv);
		// Drawable alpha runs 0 to 255, so 100 makes the indicator background partly transparent.
		mFloatTv.getBackground().setAlpha(100);
		mFloatTv.setTypeface(mTypeface);
		inflater = LayoutInflater.from(getActivity());
		mOrderTitleView.setDistanceVisible();
		mOrderTitleView.setTitleTypeface(mTypeface);
		mOrderTitleView.setOrderTitleText(new String[] { "综合排序", "销量排序",
				"新品上架" });
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						  @Override
						  public void onRefresh() {
							  // A pull reloads page 1 of the selected category from an empty list.
							  pageIndex = 1;
							  isLoad = false;
							  searchBeans.clear();
							  adapter.notifyDataSetChanged();
							  // Sets keyWord to an empty string whenever StringUtil.isEmpty
							  // reports it empty.
							  if (StringUtil.isEmpty(keyWord)) {
								  keyWord = "";
							  }
							  if (currentItem == categoryNames.size() - 1) {
								  searchGood(currentItem, keyWord);
							  } else {
								  searchGood(currentItem, "");
							  }
						  }
					  }
				);
		showToolsView(v);

	}

	/**
	 * Builds the strip as one top separator followed by an entry and a separator for each
	 * category, and keeps each piece in an array indexed by category position.
	 */
	private void showToolsView(View v) {
		LinearLayout toolsLayout = (LinearLayout) v.findViewById(R.id.category_tool);
		toolsTextViews = new TextView[categoryNames.size()];
		lineViews = new View[categoryNames.size() + 1];
		views = new View[categoryNames.size()];
		View line = new View(getActivity());
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		line.setId(0);
		line.setBackgroundColor(getResources().getColor(R.color.gray_1));
		lineViews[0] = line;
		toolsLayout.addView(line);
		for (int i = 0; i < categoryNames.size(); i++) {
			View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
			// Inflated without a parent, so the 40dp row height is given here explicitly.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getActivity(), 40)));
			view.setId(i);
			view.setOnClickListener(toolsItemListener);
			TextView textView = (TextView) view.findViewById(com.mingle.sweetsheet.R.id.text);
			textView.setText(categoryNames.get(i));
			textView.setTypeface(mTypeface);

			View l = new View(getActivity());
			l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			l.setId(i + 1);
			l.setBackgroundColor(getResources().getColor(R.color.gray_1));
			toolsLayout.addView(view);
			toolsLayout.addView(l);
			toolsTextViews[i] = textView;
			lineViews[i + 1] = l;
			views[i] = view;
		}
		// currentItem starts at -1, so this first selection always passes the check in
		// changeTextColor and triggers the initial load. The host's "index" extra (the home
		// entries' category position) picks the first category.
		changeTextColor(getActivity().getIntent().getIntExtra("index", 0), "");
	}

	/**
	 * The clicked view's id is its category position; only the last entry passes keyWord on.
	 */
	private View.OnClickListener toolsItemListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == categoryNames.size() - 1) {
				changeTextColor(v.getId(), keyWord);
			} else {
				changeTextColor(v.getId(), "");
			}
		}
	};

	@SuppressLint("ResourceAsColor")
	private void changeTextColor(int id, String keyword) {
		Log.i("TAG", currentItem + "----" + categoryNames.size() + keyword);
		if (currentItem == categoryNames.size() - 1
				|| !(currentItem == id)) {
			for (int i = 0; i < toolsTextViews.length; i++) {
				if (!(i == id)) {
					toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
					toolsTextViews[i].setTextColor(getResources().getColor(R.color.detail_title_color));
					views[i].findViewById(R.id.line).setVisibility(View.VISIBLE);
					lineViews[i].setBackgroundColor(getResources().getColor(R.color.gray_1));
					lineViews[i + 1].setBackgroundColor(getResources().getColor(R.color.gray_1));
				}
			}
			toolsTextViews[id]
					.setBackgroundColor(getResources().getColor(R.color.category_bg));
			toolsTextViews[id].setTextColor(getResources().getColor(R.color.orange));
			lineViews[id].setBackgroundColor(getResources().getColor(R.color.orange));
			lineViews[id + 1].setBackgroundColor(getResources().getColor(R.color.orange));
			views[id].findViewById(R.id.line).setVisibility(View.INVISIBLE);
			currentItem = id;
			searchBeans.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;
			isLoad = false;
			// Cleared so the new request goes out at once; a pending answer is discarded later by
			// the requestNo check.
			isLoading = false;
			mProgressBar.setVisibility(View.VISIBLE);
			if (currentItem == categoryNames.size() - 1) {
				searchGood(currentItem, keyword);
			} else {
				searchGood(currentItem, "");
			}
		}
	}

	/**
	 * Requests page pageIndex of category index and appends the result to searchBeans. isLoading
	 * is set here and cleared by onError or at the end of onResponse; the answer to an earlier
	 * request, or for a category no longer selected, is dropped.
	 */
	private void searchGood(final int index, String keyword) {
		isLoading = true;
		// Captured per call, so each callback can tell whether a newer request has been sent
		// since.
		final int no = ++requestNo;
		this.index = index;
		keyWord = keyword;
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper=getproductddg_fenlei";
		RequestGoodBean bean = new RequestGoodBean();
		bean.setPageIndex(String.valueOf(pageIndex));
		bean.setPageSize(String.valueOf(pageSize));
		bean.setKeywords(keyWord);
		// The category is sent as its position in categoryNames.
		bean.setFenlei(String.valueOf(index));
		bean.setOrderby(String.valueOf(sortId));//排序
		bean.setGuid_customer(mAppContext.getUserId_2());
		if (StringUtil.isEmpty(categoryId)) {
			categoryId = "";
		}
		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						mProgressBar.setVisibility(View.GONE);
						mRefreshLayout.setRefreshing(false);
						// A failed next page is taken back, so the next scroll asks for it again.
						if (no == requestNo) {
							isLoading = false;
							if (pageIndex > 1) {
								pageIndex--;
							}
						}
					}

					@Override
					public void onResponse(String result) {
						Log.i("TAG", result);
						// An answer is dropped when a newer request exists or when the user has
						// since moved to another category.
						if (no != requestNo || index != currentItem) {
							return;
						}
						mProgressBar.setVisibility(View.GONE);
						mRefreshLayout.setRefreshing(false);
						ResponseBaseVO vo = JsonUtils.fromJson(result,
								ResponseBaseVO.class);
						if (vo.isOk()) {
							// The envelope's obj holds the goods payload as a JSON string, which
							// needs a second parse.
							ResponseGoodBean response = JsonUtils.fromJson(vo.getObj(), ResponseGoodBean.class);
							List<GoodBean> goodBeans = response.getProductddg();
							if (goodBeans != null && goodBeans.size() > 0) {
								GoodBean bean;
								for (int i = 0; i < goodBeans.size(); i++) {
									bean = goodBeans.get(i);
									// The image address is built from the first picture's folder
									// and file name; goods without pictures get an empty address.
									if (bean.getProductpiclst() != null && bean.getProductpiclst().size() > 0) {
										bean.setImageUrl("http://cdn.shop.example/" + bean.getProductpiclst().get(0).getMulu() + "/" + bean.getProductpiclst().get(0).getFilename() + "@150h_150w_1e_1c");
									} else {
										bean.setImageUrl("");
									}
								}
								// Only the first page of a category is cached in maps.
								if (pageIndex == 1) {
									maps.put(index, JsonUtils.toJson(goodBeans));
								}
								if (goodBeans.size() > 0) {
									isLoad = true;
									// The page count comes as text and may carry a fraction, e.g.
									// "3.0" parses to 3.0 and truncates to 3.
									pageCount = (int) Float.parseFloat(response.getYeshu());
								}
								searchBeans.addAll(goodBeans);
								adapter.notifyDataSetChanged();
							}

						}
						// Also reached on a failed status or an empty page; a stale answer
						// returned earlier and leaves the flag to the newer request.
						isLoading = false;
					}

				});
	}

	/**
	 * Packs the supplier id, category id, page, user, keyword, sort and status into a merchant
	 * request and logs it as JSON.
	 */
	private RequestMerchentVO createRequestMerchentVO() {
		RequestMerchentVO requestBean = new RequestMerchentVO();
		requestBean.setGuid_company(merchentId);
		requestBean.setGuid_dalei(categoryId);
		requestBean.setPageindex(String.valueOf(pageIndex));
		requestBean.setGuid_user(mAppContext.getUserId_2());
		requestBean.setKey_word(keyWord);
		requestBean.setSortID(String.valueOf(sortId));
		requestBean.setProduct_status(mStatus);
		Log.i("TAG", JsonUtils.toJson(requestBean));
		return requestBean;
	}

	/**
	 * Opens a status filter dialog near the top-right corner. Confirming stores the chosen status,
	 * resets paging and reloads the current category.
	 */
	public void showDialogWindow() {
		final InflaterDialog dialog = new InflaterDialog(getActivity(), R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.TOP + Gravity.RIGHT);
		window.setWindowAnimations(R.style.AnimDialog);
		dialog.setStatus(mStatus);
		dialog.show();
		dialog.setOnConfirmListener(new InflaterDialog.OnConfirmListener() {

			@Override
			public void onConfirm(String status) {
				mStatus = status;
				pageIndex = 1;
				isLoad = false;
				searchBeans.clear();
				mListView.setSelection(0);
				adapter.notifyDataSetChanged();
				mProgressBar.setVisibility(View.VISIBLE);
				if (currentItem == categoryNames.size() - 1) {
					searchGood(currentItem, keyWord);
				} else {
					searchGood(currentItem, "");
				}
				dialog.dismiss();
			}
		});
		// The dialog sits 50dp down and is 180 pixels narrower than the screen; the attributes
		// take effect through setAttributes before the final show.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.y = DisplayUtil.dip2px(getActivity(), 50);
		lp.width = DisplayUtil.getScreenWidth(getActivity()) - 180;
		dialog.setTypeface(mTypeface);
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

}
