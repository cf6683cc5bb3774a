/*
 * Shows the user's account records. On creation it builds a list bound to an in-memory record
 * list, then posts one page request and appends the parsed records to that list. The adapter and
 * the request callback share mDatas, so the callback only has to add records and notify the
 * adapter for the rows to appear. A failed result shows the server's message, and any exception
 * while parsing shows a generic network toast.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.business.adapter.PayDetailAdapter;
import com.business.bean.RequestWalletBean;
import com.business.bean.ResponsePayRecordBean;
import com.business.util.Constants;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */
public class WithdrawDetailActivity extends BaseActivity {
	private TopBarLayout layout_topbar;
	private ListView mListView;
	private PayDetailAdapter mAdapter;
	private List<ResponsePayRecordBean> mDatas;
	/**
	 * These are sent as the paging parameters of the request. Nothing here changes them, so the
	 * request asks for page 1 of 20 records.
	 */
	private int pageIndex = 1, pageSize = 20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_detail);
		// initView must run first so that mDatas and mAdapter exist before the response callback
		// adds to them.
		initView();
		OnGetDetails();
		
	}
	
	private void initView(){
		layout_topbar = $(R.id.pay_detail_topbar);
		mListView = $(R.id.pay_detail_listview);
		// This same list instance is handed to the adapter, so adding to it and then notifying the
		// adapter is how rows get shown.
		mDatas = new ArrayList<ResponsePayRecordBean>();
		mAdapter = new PayDetailAdapter(WithdrawDetailActivity.this, mDatas, mTypeface);
		
		mListView.setAdapter(mAdapter);
		layout_topbar.setTopbarTitle("收支明细");
		layout_topbar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void OnGetDetails(){
		String url = Constants.DEFAULT_URL+Constants.SHFFIX_TWO+"oper=getAccountInfro";
		RequestWalletBean bean =new RequestWalletBean();
		bean.setType("2");
		bean.setGuid_user(mAppContext.getUserId_2());
		bean.setPageIndex(pageIndex);
		bean.setPageSize(pageSize);
		
		// Records are appended rather than replaced, so calling this method again adds a second
		// copy of page 1 to the list.
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				// A null or malformed response throws inside this block and ends in the generic
				// toast below.
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(respose, ResponseBaseVO.class);
					
					if(vo.isOk()){
						List<ResponsePayRecordBean> list = JsonUtils.fromJsonList(vo.getObj(), ResponsePayRecordBean.class);
						mDatas.addAll(list);
						mAdapter.notifyDataSetChanged();
						
					}else{
						ToastUtil.showCenterToast(WithdrawDetailActivity.this, vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(WithdrawDetailActivity.this, "网络异常");
				}
			}
		});
	}
}
