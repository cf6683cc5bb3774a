/*
 * Shows the customer's cart from the server, lets items be selected one by one or all at once,
 * keeps a total for the selected items, and starts checkout. getCarGoods runs on each resume and
 * on each pull-to-refresh, and it refills mCarBeans in place. The adapter shares that list. Its
 * change callback, the select-all toggle and each successful refresh all end in calculatePrice,
 * which writes the total to the screen and to the application. Checkout hands the whole list to
 * the application before OrderSubmitActivity starts.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.business.adapter.CarGoodAdapter;
import com.business.bean.CarBean;
import com.business.bean.CustomerBean;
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

public class CartActivity extends BasePageListActivity {
	private TextView mCarBack;
	private RadioButton mRadioImg;
	private List<CarBean> mCarBeans;// 购物车商品列表

	private CarGoodAdapter mAdapter;
	private TextView mTitleTv;
	private LinearLayout mRadioLayout;
	private TextView mTotalPriceTv;
	private LinearLayout mBottomLayout;
	private LinearLayout mLoadingLayout;
	private TextView mLoadingTv;
	private Button mCalculateBtn;
	private TextView mRadioTv;
	private TextView mHejiTv;

	@Override
	public int bindLayout() {
		return R.layout.fragment_cart;
	}

	@Override
	public void initView(View view) {
		// Created before the adapter, which is given this same list object; refreshes change its
		// contents instead of replacing it, so the adapter keeps seeing them.
		mCarBeans = new ArrayList<>();
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.cart_refreshlayout);
		mRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
		mRefreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white); // 小圆圈的颜色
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
		mRadioLayout = (LinearLayout) view.findViewById(R.id.car_radioimg_layout);
		mTotalPriceTv = (TextView) view.findViewById(R.id.cart_totalprice);
		mBottomLayout = (LinearLayout) view.findViewById(R.id.car_bottom_layout);
		mLoadingLayout = (LinearLayout) view.findViewById(R.id.cart_loading_layout);
		mLoadingTv = (TextView) view.findViewById(R.id.cart_loadting_tip);
		mCalculateBtn = (Button) view.findViewById(R.id.cart_calculate);
		mRadioTv = (TextView) view.findViewById(R.id.cart_radiotv);
		mHejiTv = (TextView) view.findViewById(R.id.cart_heji);

		mRadioImg.setChecked(true);

		mRadioLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle flips from the radio's current state and pushes that value to every
				// item, so one tap selects or deselects all of them.
				boolean isChecked = !mRadioImg.isChecked();
				mRadioImg.setChecked(isChecked);
				for (CarBean bean : mCarBeans) {
					bean.setSelected(isChecked);
				}
				mAdapter.notifyDataSetChanged();
				calculatePrice();
			}
		});

		mCarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCalculateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The whole list, unselected items included, is stored before the check; checkout
				// opens only if at least one item is selected.
				mApplication.setCarListBeans(mCarBeans);
				boolean isSelected = false;
				for (CarBean bean : mCarBeans) {
					if (bean.isSelected()) {
						isSelected = true;
					}
				}

				if (!isSelected) {
					ToastUtil.showCenterToast(CartActivity.this, "请选择要购买的商品!");
				} else {
					Intent intent = new Intent(CartActivity.this, OrderSubmitActivity.class);
					startActivity(intent);
				}
			}
		});

		mAdapter = new CarGoodAdapter(this, mCarBeans);
		mAdapter.setListener(new CarGoodAdapter.OnChangeListener() {

			@Override
			public void onChange() {
				// The cart count is refreshed from the list size on every change the adapter
				// reports.
				mApplication.setCartSize(String.valueOf(mCarBeans.size()));
				if (mCarBeans.size() == 0) {
					setEmptyVisible();
				} else {
					int index = 0;
					for (CarBean bean : mCarBeans) {
						if (bean.isSelected()) {
							index++;
						}
					}
					// Select-all stays checked only when every item is selected. Example: two of
					// three selected gives index 2, not 3, so it is unchecked.
					if (index == mCarBeans.size()) {
						mRadioImg.setChecked(true);
					} else {
						mRadioImg.setChecked(false);
					}
				}
				calculatePrice();
			}
		});
		mListView.setAdapter(mAdapter);

		// The loading state shows until the first successful response replaces it.
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingTv.setText("购物车商品同步中");
		mBottomLayout.setVisibility(View.GONE);
		showRefresh();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void doBusiness(Context mContext) {
		
	}

	@Override
	public void widgetClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		getCarGoods();
	}
	/**
	 * 刷新购物车
	 */
	public void refeshCarts(){
		getCarGoods();
	}

	/**
	 * 获取购物车
	 */
	private void getCarGoods() {
		// Posts JSON holding only the customer guid to the cart list operation.
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getgouwuchelst";
		CustomerBean customerBean = new CustomerBean();
		customerBean.setGuid_customer(mApplication.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(customerBean), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// On a network error only the spinner stops; the list and the views keep their
				// previous state.
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				mRefreshLayout.setRefreshing(false);
				ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
				if (vo.isOk()) {
					List<CarBean> list = JsonUtils.fromJsonList(vo.getObj(), CarBean.class);
					// An empty list shows the empty message and hides the bottom bar; a non-empty
					// list does the reverse.
					if (list.size() == 0) {

						mLoadingLayout.setVisibility(View.VISIBLE);
						mLoadingTv.setText("购物车没有商品，请添加商品");
						mBottomLayout.setVisibility(View.GONE);
					} else {
						mLoadingLayout.setVisibility(View.GONE);
						mBottomLayout.setVisibility(View.VISIBLE);
					}
					mCarBeans.clear();
					mCarBeans.addAll(list);
					mApplication.setCartSize(String.valueOf(mCarBeans.size()));
					mAdapter.notifyDataSetChanged();
					calculatePrice();
				} else {
					// A response that is not ok leaves the current list as it is and shows the
					// server's message.
					ToastUtil.showCenterToast(CartActivity.this, vo.getMsg());
				}
			}
		});
	}

	/**
	 * 计算总价
	 */
	private void calculatePrice() {
		double totalPrice = 0;
		for (CarBean carBean : mCarBeans) {
			// The danjia and shuliang of every item are parsed, selected or not, so one value that
			// Double.parseDouble rejects throws for the whole sum. Example: selected items of 12.5
			// × 2 and 3 × 1, plus one unselected item, give 28.0.
			double price = Double.parseDouble(carBean.getDanjia());
			double num = Double.parseDouble(carBean.getShuliang());
			if (carBean.isSelected()) {
				totalPrice = totalPrice + price * num;
			}

		}
		// The same formatted total goes to the label and to the application.
		mTotalPriceTv.setText(StringUtil.save2Point("" + totalPrice));
		mApplication.setCartPrice(StringUtil.save2Point("" + totalPrice));
	}

	/**
	 * Shows the empty-cart message and hides the bottom bar; the adapter's change callback calls
	 * it when the last item is removed.
	 */
	public void setEmptyVisible(){
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingTv.setText("购物车没有商品，请添加商品");
		mBottomLayout.setVisibility(View.GONE);
	}
}
