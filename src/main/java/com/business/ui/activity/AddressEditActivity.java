/*
 * Drives an address form that either creates a new delivery address or edits one passed in under
 * the "address" extra. It also lets the user pick a region, set the address as default, or delete
 * it. onCreate and setData fill the form and the mProvince/mCity/mDistrict fields, which the city
 * dialog later overwrites. onSave reads and validates the inputs, then posts to the add or update
 * endpoint depending on whether mAddressBean has an app address id. A successful add with the
 * switch on, or an update whose switch differs from the bean's default flag, chains into
 * SetDefaultAddress. That call sets result 200 and closes the screen.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.business.bean.AddressBean;
import com.business.bean.RequestAddAddressBean;
import com.business.ui.dialog.AddressDeleteDialog;
import com.business.ui.dialog.CitySelectedDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

/**
 * mAddressBean is non-null after onCreate on both paths and is shared by save, update, delete and
 * the city dialog, so each of them sees the id stored after a successful add.
 */
public class AddressEditActivity extends BaseActivity {
	private Bundle mBundle;
	private AddressBean mAddressBean;
	private TopBarLayout layout_topBar;
	private EditText et_name, et_phone, et_address;
	private TextView tv_area;
	private TextView tv_nameTitle, tv_phoneTitle, tv_areaTitle, tv_addressTitle;
	private Button btn_save;
	private LinearLayout layout_address;
	private Switch aSwitch;
	/**
	 * The region parts start as empty strings so that tv_area concatenation and the region check
	 * in onSave work before any selection is made.
	 */
	private String mProvince = "";
	private String mCity = "";
	private String mDistrict = "";
	/**
	 * Snapshots of the three text inputs, taken in onSave and read afterwards by onSaveAddress and
	 * onUpdateAddress, so onSave must run first.
	 */
	private String mName;
	private String mPhone;
	private String mAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		
		// mAddressBean is read before initView because initView shows the delete text only when an
		// address was passed in.
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mAddressBean = (AddressBean) mBundle.get("address");
		}
		
		initView();
		
		if (mAddressBean != null) {
			setData();
		} else {
			// For a new address the region is prefilled from the app context location, with each
			// part that StringUtil reports empty stored as "". For example, only province and city
			// known gives tv_area their concatenation and leaves mDistrict empty, so onSave will
			// still ask for a region.
			if (!StringUtil.isEmpty(mAppContext.getLocationProvince())) {
				mProvince = mAppContext.getLocationProvince();
			} else {
				mProvince = "";
			}
			if (!StringUtil.isEmpty(mAppContext.getLoactionCity())) {
				mCity = mAppContext.getLoactionCity();
			} else {
				mCity = "";
			}
			if (!StringUtil.isEmpty(mAppContext.getLocationDistrict())) {
				mDistrict = mAppContext.getLocationDistrict();
			} else {
				mDistrict = "";
			}
			tv_area.setText(mProvince + mCity + mDistrict);
			// The fresh bean carries only the region, so the city dialog has a bean to open with
			// and onSave can check its app address id.
			mAddressBean = new AddressBean();
			mAddressBean.setShenfen(mProvince);
			mAddressBean.setCity(mCity);
			mAddressBean.setQuyu(mDistrict);
		}
	}
	
	private void initView() {
		layout_topBar = (TopBarLayout) findViewById(R.id.address_edit_topbar);
		
		et_name = (EditText) findViewById(R.id.address_edit_name);
		et_phone = (EditText) findViewById(R.id.address_edit_phone);
		tv_area = (TextView) findViewById(R.id.address_edit_area);
		et_address = (EditText) findViewById(R.id.address_edit_address);
		tv_nameTitle = (TextView) findViewById(R.id.address_edit_name_title);
		tv_phoneTitle = (TextView) findViewById(R.id.address_edit_phone_title);
		tv_areaTitle = (TextView) findViewById(R.id.address_edit_area_title);
		tv_addressTitle = (TextView) findViewById(R.id.address_edit_address_title);
		btn_save = (Button) findViewById(R.id.address_edit_save);
		layout_address = (LinearLayout) findViewById(R.id.address_edit_layout);
		aSwitch = (Switch) findViewById(R.id.address_edit_switch);
		
		layout_topBar.setTopbarTitle("我的收货地址");
		if (mAddressBean != null) {
			layout_topBar.setTopbarRightTv("删除");			
		}
		layout_topBar.setTextViewStyle(mTypeface);
		et_name.setTypeface(mTypeface);
		et_phone.setTypeface(mTypeface);
		tv_area.setTypeface(mTypeface);
		et_address.setTypeface(mTypeface);
		btn_save.setTypeface(mTypeface);

		tv_nameTitle.setTypeface(mTypeface);
		tv_phoneTitle.setTypeface(mTypeface);
		tv_areaTitle.setTypeface(mTypeface);
		tv_addressTitle.setTypeface(mTypeface);
		
		// The phone is prefilled from the app context, and setData later overwrites it with the
		// saved contact number when editing.
		et_phone.setText(mAppContext.getPhone());
		
		layout_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialogWindow(mAddressBean);
			}
		});
		layout_topBar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog(mAddressBean);
			}
		});
		layout_topBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddressEditActivity.this.finish();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onSave();
			}
		});
	}
	
	/**
	 * tv_area shows the raw concatenation of the bean's region values, while the three region
	 * fields take "" for any part StringUtil reports empty. This keeps the validation in onSave
	 * consistent with what was stored.
	 */
	private void setData() {
		if (mAddressBean != null) {
			et_name.setText(mAddressBean.getShouhuoren());
			et_phone.setText(mAddressBean.getLianxidianhua());
			tv_area.setText(mAddressBean.getShenfen() + mAddressBean.getCity() + mAddressBean.getQuyu());
			et_address.setText(mAddressBean.getXiangxidizhi());
			if (StringUtil.isEmpty(mAddressBean.getShenfen())) {
				mProvince = "";
			} else {
				mProvince = mAddressBean.getShenfen();				
			}
			if (StringUtil.isEmpty(mAddressBean.getCity())) {
				mCity = "";
			} else {
				mCity = mAddressBean.getCity();
			}
			if (StringUtil.isEmpty(mAddressBean.getQuyu())) {
				mDistrict = "";
			} else {
				mDistrict = mAddressBean.getQuyu();
			}
			if (mAddressBean.isMorendizhi()) {
				aSwitch.setChecked(true);				
			} else {
				aSwitch.setChecked(false);
			}
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown. For example, a filled name
	 * with an empty phone shows the phone toast and sends no request. The region is checked last,
	 * and all three parts must be non-empty.
	 */
	private void onSave() {
		mName = et_name.getText().toString();
		mPhone = et_phone.getText().toString();
		mAddress = et_address.getText().toString();
		if (StringUtil.isEmpty(mName)) {
			ToastUtil.showCenterToast(this, "名字不能为空");
		} else if (StringUtil.isEmpty(mPhone)) {
			ToastUtil.showCenterToast(this, "手机号码不能为空");
		} else if (StringUtil.isEmpty(mAddress)) {
			ToastUtil.showCenterToast(this, "地址不能为空");
		} else if (StringUtil.isEmpty(mProvince) || StringUtil.isEmpty(mCity) || StringUtil.isEmpty(mDistrict)) {
			ToastUtil.showCenterToast(this, "请选择所属区域");
		} else {
			// An address without an app id has never been stored on the server, so it is added,
			// and any other address is updated.
			if (StringUtil.isEmpty(mAddressBean.getGuid_app_address())) {
				onSaveAddress();
			} else {
				onUpdateAddress();
			}
		}
	}
	
	private void onSaveAddress() {
		PromptUtils.showCenterProgressDialog(this);
		// The add request builds a separate request bean from the snapshots and the current
		// region. It uses the customer id and coordinates from the app context and sends an empty
		// daleidizhi.
		String url = Constant.BASE_URL
				+ Constant.SHFFIX_FOUR
				+ "oper=addaddress";
		
		RequestAddAddressBean bean = new RequestAddAddressBean();
		bean.setGuid_customer(mAppContext.getUserId_2());
		bean.setShouhuoren(mName);
		bean.setLianxidianhua(mPhone);
		bean.setShengfen(mProvince);
		bean.setCity(mCity);
		bean.setQuyu(mDistrict);
		bean.setDaleidizhi("");
		bean.setXiangxidizhi(mAddress);
		bean.setBaidux(String.valueOf(mAppContext.getLongitude()));
		bean.setBaiduy(String.valueOf(mAppContext.getLatitude()));
		
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						Log.e("TAG", e.getMessage(), e);
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO baseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
							if (baseVO.isOk()) {
								ToastUtil.showCenterToast(AddressEditActivity.this, "添加成功");
								// The server's returned obj is parsed as the new address, and its id
								// kept so that saving again updates it. With the switch on, its id is
								// copied into guid_address and it is made the default. With the
								// switch off, the activity stays open after the toast.
								AddressBean bean = JsonUtils.fromJson(baseVO.getObj(), AddressBean.class);
								// Storing the returned id on mAddressBean means a later press of
								// save takes the update branch instead of adding a duplicate.
								mAddressBean.setGuid_app_address(bean.getGuid_app_address());
								if (aSwitch.isChecked()) {
									bean.setGuid_address(bean.getGuid_app_address());
									SetDefaultAddress(bean);
								}
							} else {
								ToastUtil.showCenterToast(AddressEditActivity.this, baseVO.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(AddressEditActivity.this, "网络异常");
						}
					}
				});
	}
	
	/**
	 * The update edits mAddressBean in place and copies its app id into guid_address before
	 * serializing, the same copy the add and delete paths make.
	 */
	private void onUpdateAddress() {
		PromptUtils.showCenterProgressDialog(this);
		String url = Constant.BASE_URL
				+ Constant.SHFFIX_FIVE
				+ "oper=alteraddress";
		mAddressBean.setShouhuoren(mName);
		mAddressBean.setLianxidianhua(mPhone);
		mAddressBean.setShenfen(mProvince);
		mAddressBean.setCity(mCity);
		mAddressBean.setQuyu(mDistrict);
		mAddressBean.setXiangxidizhi(mAddress);
		mAddressBean.setGuid_address(mAddressBean.getGuid_app_address());
		
		Log.i("TAG", JsonUtils.toJson(mAddressBean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(mAddressBean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);
							if (responseVO.getOk()) {
								ToastUtil.showCenterToast(AddressEditActivity.this, "修改成功");
								// The default call runs only when the switch differs from the flag
								// loaded with the bean. Otherwise the screen stays open after the
								// success toast and no result is set.
								if (mAddressBean.isMorendizhi() != aSwitch.isChecked()) {
									SetDefaultAddress(mAddressBean);
								}
							} else {
								ToastUtil.showCenterToast(AddressEditActivity.this, responseVO.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(AddressEditActivity.this, "网络异常");
						}
					}
				});
	}
	
	/**
	 * 设置默认收货地址
	 */
	public void SetDefaultAddress(AddressBean addressBean) throws Exception {
		PromptUtils.showCenterProgressDialog(this);
		String tag = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=altermorenaddress";
		OkHttpClientManager.postAsyn(tag, JsonUtils.toJson(addressBean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO baseVO = JsonUtils.fromJson(response, ResponseBaseVO.class);
							if (baseVO.isOk()) {
								setResult(200);
								finish();
							} else {
								ToastUtil.showCenterToast(AddressEditActivity.this, baseVO.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(AddressEditActivity.this, "服务器异常");
						}
					}
				});
	}

	/**
	 * 删除收货地址
	 */
	public void OnDeleteTask(final AddressDeleteDialog dialog, final AddressBean bean) {
		PromptUtils.showCenterProgressDialog(this);
		String tag = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=deleteaddress";
		bean.setGuid_address(bean.getGuid_app_address());
		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(tag, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						PromptUtils.closeCustomDialog();
						try {
							ResponseVO responseVO = JsonUtils.fromJson(response, ResponseVO.class);							
							if (responseVO.getOk()) {
								ToastUtil.showCenterToast(AddressEditActivity.this, "删除成功");
								AddressEditActivity.this.finish();
							} else {
								// The server's failure message uses a plain short Toast, while
								// other failures use the centered toast helper.
								Toast.makeText(AddressEditActivity.this, responseVO.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(AddressEditActivity.this, "服务器异常");;
						}
					}
				});
	}
	/**
	 * Opens the region picker seeded with the current bean. The chosen province, city and area
	 * replace the label and the three region fields, and the dialog closes itself on a result.
	 */
	public void showDialogWindow(AddressBean bean) {
        final CitySelectedDialog dialog = new CitySelectedDialog(this, R.style.BaseDialog, bean);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setOnResultListener(new CitySelectedDialog.OnResultListener() {
			@Override
			public void onResult(String province, String city, String area) {
				tv_area.setText(province + city + area);
				mProvince = province;
				mCity = city;
				mDistrict = area;
				dialog.dismiss();			
			}
		});
        // The width is adjusted after show. The display width minus dip2px(100) becomes the dialog
        // width, so a 1080-pixel display with dip2px returning 300 gives 780 pixels.
        dialog.show();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
		p.width = d.getWidth() - DisplayUtil.dip2px(this, 100);
		dialog.getWindow().setAttributes(p);     //设置生效
    }
	/**
	 * Confirms deletion in a dialog narrower than the region picker, using a 140 dip margin
	 * instead of 100. Confirming dismisses the dialog before the request starts.
	 */
	public void showDeleteDialog(final AddressBean bean) {
        final AddressDeleteDialog dialog = new AddressDeleteDialog(this, R.style.BaseDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new AddressDeleteDialog.OnDeleteListener() {
			@Override
			public void onDelete() {
				dialog.dismiss();
				OnDeleteTask(dialog, bean);
			}
		});
        dialog.show();
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值  
		p.width = d.getWidth() - DisplayUtil.dip2px(this, 140);
		// The typeface is applied after show, alongside the width change.
		dialog.setTypeface(mTypeface);
		dialog.getWindow().setAttributes(p);     //设置生效
    }
}
