/*
 * Shows the customer's shopping cart from the server, lets the user select items, totals the
 * selected items and opens order submission. onCreateView builds the views and posts a first load.
 * onResume, pull-to-refresh and refeshCarts also call getCarGoods, which posts the user id and
 * refills the shared mCarBeans list in place. The adapter holds that same list, so its onChange
 * callback can resync the cart size, the home badge, the select-all box and the total.
 * calculatePrice writes the total both to the screen and to AppContext.
 */
package com.business.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.business.adapter.CarGoodAdapter;
import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.bean.CustomerBean;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.OrderSubmitActivity;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */
public class CartFragment extends Fragment {

	private Button mCalculateBtn;
	private ListView mListView;
	private TextView mCarBack;
	private TextView mTitleTv;
	private RadioButton mRadioImg;
	private LinearLayout mRadioLayout;
	private TextView mTotalPriceTv;
	private LinearLayout mBottomLayout;
	private LinearLayout mLoadingLayout;
	private TextView mLoadingTv;
	private SwipeRefreshLayout mRefreshLayout;
	private AppContext mAppContext;
	private Typeface mTypeface;// 字体
	private TextView mRadioTv;
	private TextView mHejiTv;
	/**
	 * Single list instance shared with the adapter; it is only cleared and refilled, never
	 * reassigned, so the adapter always shows the current items.
	 */
	private List<CarBean> mCarBeans;
	private CarGoodAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View cartLayout = inflater.inflate(R.layout.fragment_cart, container,
				false);
		// The application object supplies the shared font and also receives the cart size, total
		// price and item list.
		mAppContext = (AppContext) getActivity().getApplication();
		mTypeface = mAppContext.getTypeface();
		// Must be created before initView, which hands this list to the adapter.
		mCarBeans = new ArrayList<>();
		initView(cartLayout);
		showRefresh();
		return cartLayout;

	}

	/**
	 * 显示刷新
	 */
	private void showRefresh() {
		// Posting runs the first load on the UI thread after the refresh view has been queued for
		// layout, rather than inside onCreateView itself.
		mRefreshLayout.post(new Runnable() {

			@Override
			public void run() {
				getCarGoods();
			}
		});
	}

	private void initView(View view) {
		mRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.cart_refreshlayout);
		mRefreshLayout
				.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
		mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
		// 刷新监听器
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCarGoods();
			}
		});
		mListView = (ListView) view.findViewById(R.id.cart_listview);
		mCarBack = (TextView) view.findViewById(R.id.car_back);
		mRadioImg = (RadioButton) view.findViewById(R.id.car_radioimg);
		mTitleTv = (TextView) view.findViewById(R.id.cart_title);
		mRadioLayout = (LinearLayout) view
				.findViewById(R.id.car_radioimg_layout);
		mTotalPriceTv = (TextView) view.findViewById(R.id.cart_totalprice);
		mBottomLayout = (LinearLayout) view
				.findViewById(R.id.car_bottom_layout);
		mLoadingLayout = (LinearLayout) view
				.findViewById(R.id.cart_loading_layout);
		mLoadingTv = (TextView) view.findViewById(R.id.cart_loadting_tip);
		mCalculateBtn = (Button) view.findViewById(R.id.cart_calculate);
		mRadioTv = (TextView) view.findViewById(R.id.cart_radiotv);
		mHejiTv = (TextView) view.findViewById(R.id.cart_heji);

		// The select-all box starts checked; onChange later sets it from the real selections.
		mRadioImg.setChecked(true);
		mCarBack.setTypeface(mTypeface);
		mTitleTv.setTypeface(mTypeface);
		mTotalPriceTv.setTypeface(mTypeface);
		mCalculateBtn.setTypeface(mTypeface);
		mRadioTv.setTypeface(mTypeface);
		mLoadingTv.setTypeface(mTypeface);
		mHejiTv.setTypeface(mTypeface);

		mCarBack.setVisibility(View.GONE);

		// 全选点击事件
		mRadioLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 是否选中
				boolean checked = mRadioImg.isChecked();
				// Flips the select-all state.
				if (checked) {
					checked = false;
				} else {
					checked = true;
				}
				mRadioImg.setChecked(checked);
				// 全选
				for (CarBean carBean : mCarBeans) {
					carBean.setSelected(checked);
				}
				mAdapter.notifyDataSetChanged();
				calculatePrice();
			}
		});
		// 结算点击事件
		mCalculateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 1.保存购物车
				mAppContext.setCarListBeans(mCarBeans);
				// 2.判断是否有选中商品
				boolean flag = false;
				// One selected item is enough to allow checkout; the loop does not stop early.
				for (CarBean carBean : mCarBeans) {
					if (carBean.isSelected()) {
						flag = true;
					}
				}
				// 3.有选中跳转到结算界面
				if (flag) {
					Intent intent = new Intent(getActivity(),
							OrderSubmitActivity.class);
					startActivity(intent);
				}
				// 4.没有选中不能结算
				else {
					ToastUtil.showCenterToast(getActivity(), "请选择要购买的商品!");
				}

			}
		});

		mAdapter = new CarGoodAdapter(getActivity(), mCarBeans);
		// 购物车变化监听
		mAdapter.setListener(new CarGoodAdapter.OnChangeListener() {
			@Override
			public void onChange() {
				// Cart size is stored as a string, matching the badge text.
				mAppContext.setCartSize(String.valueOf(mCarBeans.size()));
				if (mCarBeans.size() == 0) {
					setEmptyVisible();
					if (getActivity() instanceof HomeActivity) {
						((HomeActivity) getActivity()).hideBadgeView();
					}
				} else {
					if (getActivity() instanceof HomeActivity) {
						((HomeActivity) getActivity())
								.showBadgeView(String.valueOf(mCarBeans.size()));
					}
					// Counts selected items so the select-all box is checked only when all are
					// selected; e.g. 3 of 4 selected leaves it unchecked.
					int num = 0;
					for (CarBean carBean : mCarBeans) {
						if (carBean.isSelected()) {
							num++;
						}
					}
					// 全部选中
					if (num == mCarBeans.size()) {
						mRadioImg.setChecked(true);
					} else {
						mRadioImg.setChecked(false);
					}
				}
				calculatePrice();
			}
		});
		mListView.setAdapter(mAdapter);

		// Until the first response arrives, the sync message is shown and the total and checkout
		// bar stay hidden.
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingTv.setText("购物车商品同步中");
		mBottomLayout.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the fragment resumes, so the cart reflects server state after
		// returning from another screen.
		getCarGoods();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 加载购物车商品
	 */
	public void refeshCarts() {
		getCarGoods();
	}

	/**
	 * 获取购物车信息
	 */
	private void getCarGoods() {
		// The server operation is chosen by the oper query parameter.
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper="
				+ "getgouwuchelst";
		CustomerBean customerBean = new CustomerBean();
		// The request body is the JSON form of a CustomerBean carrying only the user id.
		customerBean.setGuid_customer(mAppContext.getUserId_2());
		String jsonData = JsonUtils.toJson(customerBean);

		OkHttpClientManager.postAsyn(url, jsonData,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						// On failure only the spinner stops; the list and visible layouts keep
						// their previous state.
						mRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onResponse(String str) {
						Log.i("TAG", str);
						mRefreshLayout.setRefreshing(false);
						try {
							ResponseBaseVO responseBaseVO = JsonUtils.fromJson(
									str, ResponseBaseVO.class);
							// The item list is parsed from the obj field only when the response
							// reports success.
							if (responseBaseVO.isOk()) {
								List<CarBean> list = JsonUtils
										.fromJsonList(responseBaseVO.getObj(),
												CarBean.class);
								// An empty list shows the empty-cart message and hides the bottom
								// bar; otherwise the list and bottom bar are shown.
								if (list.size() == 0) {
									mLoadingLayout.setVisibility(View.VISIBLE);
									mLoadingTv.setText("购物车没有商品，请添加商品");
									mBottomLayout.setVisibility(View.GONE);
								} else {
									mLoadingLayout.setVisibility(View.GONE);
									mBottomLayout.setVisibility(View.VISIBLE);
								}
								// Refilling in place keeps the adapter bound to the same list
								// object.
								mCarBeans.clear();
								mCarBeans.addAll(list);

								mAppContext.setCartSize(String
										.valueOf(mCarBeans.size()));
								if (mCarBeans == null || mCarBeans.size() == 0) {
									// After detach getActivity() is null, which is no
									// HomeActivity either.
									if (getActivity() instanceof HomeActivity) {
										((HomeActivity) getActivity())
												.hideBadgeView();
									}
								} else {
									if (getActivity() instanceof HomeActivity) {
										((HomeActivity) getActivity())
												.showBadgeView(String
														.valueOf(mCarBeans
																.size()));
									}

								}
								// The adapter is notified before the total is recalculated from
								// the new items.
								mAdapter.notifyDataSetChanged();
								calculatePrice();
							} else {
								// A non-success response shows the server's message and leaves the
								// current list untouched.
								ToastUtil.showCenterToast(getActivity(),
										responseBaseVO.getMsg());
							}
						} catch (Exception e) {
							// Any exception from parsing or the UI updates above ends here with a
							// generic network message.
							ToastUtil.showCenterToast(getActivity(), "网络异常");
						}
					}
				});
	}

	/**
	 * 计算总价
	 */
	private void calculatePrice() {
		// Sums unit price times quantity over selected items only; e.g. danjia "2.5" and shuliang
		// "4" on a selected item adds 10.0. Both strings are parsed for every item, selected or
		// not.
		double price = 0;
		for (CarBean carBean : mCarBeans) {
			double onePrice = Double.parseDouble(carBean.getDanjia());
			double num = Double.parseDouble(carBean.getShuliang());
			if (carBean.isSelected()) {
				price += (onePrice * num);
			}
		}
		// The same two-decimal string is shown and saved to the application object.
		mTotalPriceTv.setText(StringUtil.save2Point(price + ""));
		mAppContext.setCartPrice(StringUtil.save2Point(price + ""));
	}

	/**
	 * 购买商品为空
	 */
	public void setEmptyVisible() {
		// Also called from the adapter callback. Only a HomeActivity host has the badge.
		mLoadingLayout.setVisibility(View.VISIBLE);
		// Same empty-cart message as getCarGoods uses for an empty response.
		mLoadingTv.setText("购物车没有商品，请添加商品");
		mBottomLayout.setVisibility(View.GONE);
		// 清空标签
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).hideBadgeView();
		}
	}
}
