/*
 * Shows a paged list of pushed messages for the current user, filtered by a month and a message
 * type that are chosen in bottom dialogs. doBusiness seeds the current month and the first type,
 * sets up the item click routing, then calls showRefresh. onGetData builds the request from the
 * paging fields, date and selectedType, and onSuccess fills mDatas, which the adapter shares. Both
 * dialogs write the new filter into those shared fields before calling showRefresh again, so each
 * later fetch reads the latest choice.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.business.adapter.MessageAdapter;
import com.business.bean.MessageInfoBean;
import com.business.bean.RequestMsgBean;
import com.business.ui.dialog.SelectMonthDialog;
import com.business.ui.dialog.SelectPopuDialog;
import com.business.util.Constant;
import com.business.util.DateUtil;
import com.business.util.JsonUtils;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BasePageListActivity {
	
	/**
	 * Parallel to typesContent: the label at index i is shown to the user and the key at the same
	 * index is sent, so both arrays must keep the same length and order.
	 */
	private String[] types = {"全部","客服中心","我的欠条"};
	private String[] typesContent = {"","kefuzhongxin","wodeqiantiao"};
	/**
	 * mDatas is the list handed to the adapter, so it is only cleared or appended to, never
	 * reassigned.
	 */
	private List<MessageInfoBean> mDatas,mBroadMsgs,mPersonMsgs;
	private MessageAdapter mAdapter;
	private TopBarLayout mTopBarLayout;
	private String selectedYear,selectedMonth;
	private LinearLayout layout_date,layout_type;
	private TextView tv_date,tv_type,tv_title;
	/**
	 * date holds the request month as year, a dash and a two-digit month. selectedType starts at
	 * types[0], which maps to the empty key.
	 */
	private String selectedType = types[0],date,type;
	private ProgressBar mProgressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_message;
	}

	@Override
	public void initView(View view) {
		mDatas = new ArrayList<MessageInfoBean>();
		mTopBarLayout = (TopBarLayout) $(R.id.message_topbar);
		mRefreshLayout = (SwipeRefreshLayout) $(R.id.message_refreshlayout);
		initRefresh();
		mListView = (ListView) $(R.id.message_listview);
		mProgressBar = (ProgressBar) $(R.id.message_progressbar);
		tv_title = (TextView) $(R.id.message_title);
		layout_date = (LinearLayout) $(R.id.message_date_layout);
		tv_date = (TextView) $(R.id.message_date);
		layout_type = (LinearLayout) $(R.id.message_type_layout);
		tv_type = (TextView) $(R.id.message_type);
		mAdapter = new MessageAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.message_date_layout:
			showDialogWindow(selectedYear, selectedMonth);
			break;
		case R.id.message_type_layout:
			showTypeDialog(selectedType);
			break;
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		selectedYear = DateUtil.getYear();
		selectedMonth = DateUtil.getLongMonth();
		date = DateUtil.getThisMonth();
		tv_date.setText(DateUtil.inflater(date));
		tv_type.setText(selectedType);
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTopBarLayout.setTextViewStyle(mTypeface);
		mTopBarLayout.setTopbarTitle("消息中心");
		// Routes a tapped message by its j_key; any key other than the three tested below does
		// nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if("wodeqiantiao".equals(mDatas.get(position).getJ_key())){
					Intent intent = new Intent(MessageActivity.this,IOUAddDetailActivity.class);
					intent.putExtra("id", mDatas.get(position).getJ_value());
					startActivity(intent);
				}else if("kefuzhongxin".equals(mDatas.get(position).getJ_key())){
					Intent intent = new Intent(MessageActivity.this,ChatActivity.class);
					intent.putExtra("id", mDatas.get(position).getJ_value());
					startActivity(intent);
				}else if("qiantiaoyihuankuan".equals(mDatas.get(position).getJ_key())){
					// Opens the repayment detail only when j_value holds a single part: "123"
					// splits into one part and opens, while "12,34" splits into two and is
					// ignored.
					String[] str = mDatas.get(position).getJ_value().split(",");
					if(str == null || str.length <= 1){
						Intent intent = new Intent(MessageActivity.this,IOUPayDetailActivity.class);
						intent.putExtra("id", mDatas.get(position).getJ_value());
						startActivity(intent);
					}
				}
			}
		});
		showRefresh();
	}

	@Override
	public void setListener() {
		layout_date.setOnClickListener(this);
		layout_type.setOnClickListener(this);
	}
	
	private RequestMsgBean createParams(){
		RequestMsgBean bean = new RequestMsgBean();
		bean.setJid(JPushInterface.getRegistrationID(this));
		// mPageIndex and mPageSize come from the paging base class and decide which slice of rows
		// the server returns.
		bean.setPageIndex(String.valueOf(mPageIndex));
		bean.setPageSize(String.valueOf(mPageSize));
		bean.setGuid_user(mApplication.getUserId_2());
		bean.setMonth(date);
		// Finds the key by the label's index, so types[2] sends typesContent[2]. A label that is
		// not in types leaves J_key unset.
		for (int i = 0; i < types.length; i++) {
			if(selectedType.equals(types[i])){
				bean.setJ_key(typesContent[i]);
			}
		}
		bean.setAppname("多多购");
		Log.i("TAG", JsonUtils.toJson(bean));
		return bean;
	}
	
	@Override
	public void onGetData() {
		super.onGetData();
		String url = Constant.BASE_URL+Constant.SHFFIX_FOUR+"oper=getusertuisong";
		onGetDataTask(url, createParams());
	}

	@Override
	protected void onSuccess(String result) {
		mProgressBar.setVisibility(View.GONE);
		List<MessageInfoBean> list = JsonUtils.fromJsonList(result, MessageInfoBean.class);
		// A failed parse becomes an empty page, so the size checks and addAll below still run.
		if(list==null)list=new ArrayList<MessageInfoBean>();
		// The first page replaces the list and sets the record count from the shuliang field of
		// its first row, or 0 when the page is empty. The scroll listener is attached only here,
		// so loading more pages waits for a first page to arrive.
		if(mPageIndex==1){
			mDatas.clear();
			mListView.setOnScrollListener(this);
			if(list!=null && list.size()>0)
				tv_title.setText("共"+list.get(0).getShuliang()+"条记录");
			else
				tv_title.setText("共0条记录");
		}
		mDatas.addAll(list);
		mAdapter.notifyDataSetChanged();
		// A short page marks the end: with a page size of 10, a page of 7 rows sets isBottom.
		if(list.size()<mPageSize)isBottom=true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Redraws the list when a screen opened from an item returns, without fetching again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mAdapter.notifyDataSetChanged();
	}
	
	public void showDialogWindow(String year,String month) {
		final SelectMonthDialog dialog = new SelectMonthDialog(MessageActivity.this, R.style.BaseDialog, DateUtil.getLastYears(), DateUtil.getLastMonths(), year, month);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setListener(new SelectMonthDialog.OnAddListener() {
			public void onAdd(String year,String month) {
				dialog.dismiss();
				// month text ends with a unit character; strip it and pad to two digits
				String temp = month.substring(0, month.length()-1);
				if(temp.length() ==1 )temp = "0"+temp;
				// For a picked month of "3" followed by its unit character, temp becomes "03" and
				// date becomes year + "-03".
				date = year+"-"+temp;
				selectedYear = year;
				selectedMonth = temp;
				tv_date.setText(DateUtil.inflater(date));
				showRefresh();
			}
		});
		dialog.show();
		// After show, the dialog's width is set again to the full width of the default display.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); 
		dialog.getWindow().setAttributes(lp);
	}
	
	public void showTypeDialog(String str) {
		final SelectPopuDialog dialog = new SelectPopuDialog(this, R.style.BaseDialog,types,str);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setListener(new SelectPopuDialog.OnAddListener() {
			// The chosen label is stored as it is; createParams later turns it back into a key by
			// its index in types.
			public void onAdd(String type){
				dialog.dismiss();
				selectedType = type;
				tv_type.setText(selectedType);
				showRefresh();
			}
		});
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); 
		dialog.getWindow().setAttributes(lp);
	}

}
