/*
 * Shows a paged, expandable list of IOU records for one status and lets the user pay several of
 * them at once. The base class drives it: initParms reads the status, initView finds the views,
 * and doBusiness builds the adapter and starts a refresh. onGetData requests the current page, and
 * onSuccess either replaces mDatas or appends to it. mDatas is shared by the adapter, the check
 * listener and the pay handler. Checking any record shows the pay button. Tapping it posts the
 * checked records to get a payment id, then opens the payment screen with the total and that id.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.business.adapter.IouAdapter;
import com.business.bean.IouBean;
import com.business.bean.RequestIouBean;
import com.business.bean.RequestPayIouBean;
import com.business.ui.activity.PayIouActivity;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.ToastUtil;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IouFragment extends BasePageListFragment {

	private String status;
	private ExpandableListView mListView;
	private Button btn_pay;
	private List<IouBean> mDatas;
	private IouAdapter mAdapter;
	private OnRefreshListener mListener;

	/**
	 * Stores the status in the arguments under "status", the same key initParms reads back.
	 */
	public static IouFragment newInstance(String status) {
		IouFragment f = new IouFragment();
		Bundle bundle = new Bundle();
		bundle.putString("status", status);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Left empty so the system can recreate the fragment; its state travels in the arguments
	 * bundle.
	 */
	public IouFragment() {
	}

	@Override
	public int bindLayout() {
		return R.layout.fragment_iou_list;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.iou_paybtn:
			// Money is summed as BigDecimal to avoid binary rounding. An amount string that is not
			// a number throws NumberFormatException here.
			BigDecimal price = BigDecimal.ZERO;
			List<IouBean> list = new ArrayList<IouBean>();
			// Each checked item's guid_qiantiao is copied into guid_table before the list is sent.
			// Its amount string is summed in decimal, e.g. "12.50" + "7.50" gives 20.00.
			for (IouBean iouBean : mDatas) {
				if (iouBean.isChecked()) {
					list.add(iouBean);
					iouBean.setGuid_table(iouBean.getGuid_qiantiao());
					price = price.add(new BigDecimal(iouBean.getQiantiaojine()));
				}
			}
			onGetPayId(price, list);
			break;
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		mDatas = new ArrayList<IouBean>();
		// Each time a check changes, the listener rescans every record. The pay button stays
		// visible while at least one record is checked.
		mAdapter = new IouAdapter(getActivity(), mDatas, status, new IouAdapter.OnChangeListener() {
			@Override
			public void onChange() {
				boolean flag = false;
				for (IouBean bean : mDatas) {
					if (bean.isChecked()) {
						flag = true;
					}
				}
				if (flag) {
					btn_pay.setVisibility(View.VISIBLE);
				} else {
					btn_pay.setVisibility(View.GONE);
				}

			}
		});
		mListView.setAdapter(mAdapter);
		showRefresh();
	}

	@Override
	public void setListener() {
		btn_pay.setOnClickListener(this);
	}

	@Override
	protected void initParms(Bundle parms) {
		status = parms.getString("status");
	}

	@Override
	public void initView(View view) {
		// The refresh layout is assigned to the inherited field before initRefresh runs.
		mRefreshLayout = $(R.id.iou_refreshlayout);
		initRefresh();
		mListView = $(R.id.iou_listview);
		btn_pay = $(R.id.iou_paybtn);
		// A null indicator removes the default expand arrow from the groups.
		mListView.setGroupIndicator(null);

	}

	/**
	 * Page size and index are sent as strings, and the status is sent as zhuangtai.
	 */
	private Object createParams() {
		RequestIouBean bean = new RequestIouBean();
		bean.setGuid_customer(mAppContext.getUserId_2());
		bean.setPageSize(String.valueOf(mPageSize));
		bean.setPageIndex(String.valueOf(mPageIndex));
		bean.setZhuangtai(status);
		return bean;

	}

	@Override
	protected void onGetData() {
		super.onGetData();
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR + "oper=getcustomerqiantiao";
		onGetDataTask(url, createParams());
	}

	@Override
	protected void onSuccess(String result) {
		Log.i("TAG", result);
		List<IouBean> list = JsonUtils.fromJsonList(result, IouBean.class);
		// Page 1 means a fresh load, so the list is cleared rather than appended to, and this
		// fragment is attached as the scroll listener.
		if (mPageIndex == 1) {
			mDatas.clear();
			mListView.setOnScrollListener(this);
			// The reloaded items come unchecked, so nothing is left to pay.
			btn_pay.setVisibility(View.GONE);
		}
		mDatas.addAll(list);
		mAdapter.notifyDataSetChanged();
		// A short page marks the end of the data, e.g. 7 records with a page size of 10 sets
		// isBottom. A full last page leaves it false.
		if (list.size() < mPageSize)
			isBottom = true;
	}

	/**
	 * 付款
	 */
	private void onGetPayId(final BigDecimal price, List<IouBean> list) {
		// Both callbacks close this dialog.
		PromptUtils.showCenterProgressDialog(getActivity());
		String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=savezhifuno";
		RequestPayIouBean bean = new RequestPayIouBean();
		// The checked records, with guid_table already filled in, form the request body.
		bean.setZhifuno(list);
		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				showToast("网络异常");
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				PromptUtils.closeCustomDialog();
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(response, ResponseBaseVO.class);
					// On success, the server's msg is the payment id passed on as "guid".
					// Otherwise msg is shown as the error.
					if (vo.isOk()) {
						Bundle bundle = new Bundle();
						// The total is passed as text, e.g. "20.00".
						bundle.putString("price", String.valueOf(price));
						bundle.putSerializable("guid", vo.getMsg());
						startActivity(PayIouActivity.class, bundle);
					} else
						ToastUtil.showCenterToast(getActivity(), vo.getMsg());
				} catch (Exception e) {
					// A response that cannot be parsed gets the same message as a network error.
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}

	public interface OnRefreshListener {
		void onChange(String price, String degree);
	}

	/**
	 * Replaces any listener set earlier.
	 */
	public void setListener(OnRefreshListener listener) {
		this.mListener = listener;
	}

}
