/*
 * Lists the user's delivery addresses and returns the one the user taps to the calling screen. The
 * list is reloaded from the server in onResume each time the screen shows, and again when the add
 * screen returns result code 200. A tap stores the joined address text in mAppContext and returns
 * the AddressBean under "address" with result code 100. mCurrentAddressSize lets the back button
 * return code 100 with no data when no addresses are known.
 */
package com.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.AddressAdapter;
import com.business.bean.AddressBean;
import com.business.bean.CustomerBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理列表
 */
public class AddressActivity extends BaseActivity {
	private TopBarLayout layout_topBar;
	private ListView mListView;
	private LinearLayout layout_noAddress;
	private LinearLayout layout_add;
	private ProgressBar mProgressBar;
	private TextView tv_noAddress;
	private List<AddressBean> mAddressList;
	private AddressAdapter mAdapter;
	/** 当前地址列表的大小 **/
	private int mCurrentAddressSize=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manager);
		initView();
		mAddressList = new ArrayList<AddressBean>();
		mAdapter = new AddressAdapter(this, mAddressList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				AddressBean bean = mAddressList.get(position);
				// The four address fields are joined in order with no separator between them.
				mAppContext.setAddressDetail(bean.getShenfen()+bean.getCity()+bean.getQuyu()+bean.getUseraddress());
				bundle.putSerializable("address", bean);
				intent.putExtras(bundle);
				// Result code 100 with an "address" extra marks a real selection; the back button
				// uses the same code without data.
				setResult(100, intent);
				AddressActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getAddress();
	}
	
	private void initView(){
		layout_topBar = (TopBarLayout) findViewById(R.id.address_topbar);
		mListView = (ListView) findViewById(R.id.address_list);
		layout_noAddress = (LinearLayout) findViewById(R.id.address_no_layout);
		layout_add = (LinearLayout) findViewById(R.id.address_add);
		mProgressBar = (ProgressBar) findViewById(R.id.address_progressbar);
		tv_noAddress = (TextView) findViewById(R.id.address_no_tv);
		layout_topBar.setTopbarTitle("收货地址");
		layout_topBar.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no addresses, the caller still gets code 100 but no intent, so it finds no
				// "address" extra.
				if(mCurrentAddressSize == 0){
					setResult(100);
				}
				AddressActivity.this.finish();
			}
		});
		layout_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressActivity.this,AddressEditActivity.class);
				// Request code 1 is ignored on return, because onActivityResult reacts only to
				// result code 200.
				startActivityForResult(intent, 1);
			}
		});
		layout_topBar.setTextViewStyle(mTypeface);
		tv_noAddress.setTypeface(mTypeface);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 200){
			getAddress();
		}
	}


	/**
	 * 设置地址数量
	 */
	public void setAddressSize(int size) {
		mCurrentAddressSize = size;
		// Only zero switches to the empty view; a non-zero size updates the field and leaves
		// visibility as it is.
		if(mCurrentAddressSize == 0){
			layout_noAddress.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	private void getAddress() {
		mProgressBar.setVisibility(View.VISIBLE);
		// The oper=getaddress query selects the operation on the shared endpoint built from
		// Constant.
		String url = Constant.BASE_URL+Constant.SHFFIX_FOUR+"oper=getaddress";
		CustomerBean customerBean = new CustomerBean();
		// The request body is the JSON of a CustomerBean with only the customer guid set.
		customerBean.setGuid_customer(mAppContext.getUserId_2());
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(customerBean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("TAG", e.getMessage(), e);
						// On network failure only the spinner is hidden, and any list already
						// shown stays on screen.
						mProgressBar.setVisibility(View.GONE);
					}
					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						mProgressBar.setVisibility(View.GONE);
						try {
							// A response that fails to parse, or that parses to null, throws into
							// the catch below and shows the generic network toast.
							ResponseBaseVO vo = JsonUtils.fromJson(response,ResponseBaseVO.class);
							if (vo.isOk()) {
								List<AddressBean> list = JsonUtils.fromJsonList(vo.getObj(), AddressBean.class);
								// The old rows are cleared before the empty check; in the empty
								// case the list view is hidden rather than refreshed.
								mAddressList.clear();
								if(list==null||list.size()==0){
									layout_noAddress.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
									return;
								}
								// For example, three returned addresses set the size to 3, and the
								// back button then finishes without setting a result.
								mCurrentAddressSize = list.size();
								mAddressList.addAll(list);
								mAdapter.notifyDataSetChanged();
								mListView.setVisibility(View.VISIBLE);
								layout_noAddress.setVisibility(View.GONE);
							}else{
								// On a server-side failure the server's own message is shown and
								// the current list is kept.
								ToastUtil.showCenterToast(AddressActivity.this, vo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(AddressActivity.this,"网络异常");
						}

					}
				});
	}

	
}
