/*
 * Builds the account tab: it binds the profile views, order-status badges, a horizontal goods
 * strip and the menu rows, then fills them from two POST requests. Creating the view triggers the
 * first load, and pull-to-refresh or refesh() repeats it; each request turns the spinner off when
 * it finishes. Each click on a row, handled in onClick, opens an activity, opens a dialog or
 * starts a request. Logout and the version check each run a GET request behind a progress dialog.
 * Each dialog is sized as the screen width minus a fixed dp margin.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.adapter.GalleryAdapter;
import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.bean.UserBean;
import com.business.bean.VersionBean;
import com.business.ui.activity.AboutusActivity;
import com.business.ui.activity.AddressActivity;
import com.business.ui.activity.CollectionActivity;
import com.business.ui.activity.CustomerServiceActivity;
import com.business.ui.activity.LoginActivity;
import com.business.ui.activity.MyApplyActivity;
import com.business.ui.activity.MyIOUActivity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.PurchaseActivity;
import com.business.ui.activity.UserInfoActivity;
import com.business.ui.activity.WalletActivity;
import com.business.ui.dialog.ConfirmDialog;
import com.business.ui.dialog.PhoneDialog;
import com.business.ui.dialog.UpdateVersionDialog;
import com.business.ui.dialog.VersionInfoDialog;
import com.business.util.ApkUtil;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.MyLayoutManager;
import com.business.view.MyRecyclerView;
import com.business.vo.ResponseBaseVO;
import com.business.vo.ResponseNumberVO;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class MineFragment extends Fragment implements View.OnClickListener{

	private MyRecyclerView mRecyclerView;
	private GalleryAdapter mGalleryAdapter;
	private TextView tv_account;
	private TextView tv_logout;
	private SimpleDraweeView img_user;
	private LinearLayout layout_iou;
	private LinearLayout layout_history;
	private LinearLayout layout_collection;
	private LinearLayout layout_info;
	private LinearLayout layout_address;
	private LinearLayout layout_customer_service;
	private LinearLayout layout_apply_low;
	private LinearLayout layout_wait_pay;//待付款布局
	private LinearLayout layout_wait_comment;//待评价布局
	private LinearLayout layout_wait_receive;//待收货布局
	private LinearLayout layout_wait_edit;//待退货布局
	private LinearLayout layout_order;//我的订单
	private LinearLayout layout_provider;//我的供应商
	/**
	 * App version string read in onCreateView; OnGetVersion parses it as a double, so it must stay
	 * numeric.
	 */
	private String mVersion;
	private TextView tv_userName;
	private AppContext mAppContext;
	/**
	 * Profile from the latest successful onGetInfo response, also handed to AppContext.
	 */
	private UserBean mUserBean;
	/**
	 * Shared typeface from AppContext, passed to the version and phone dialogs.
	 */
	private Typeface mTypeface;
	private TextView tv_wait_payNum;
	private TextView tv_wait_commentNum;
	private TextView tv_wait_receiveNum;
	private TextView tv_wait_editNum;
	/**
	 * Spinner shared by both count and profile requests; whichever response arrives first turns it
	 * off.
	 */
	private SwipeRefreshLayout refreshLayout;
	
	/**
	 * Reads the application-wide context and version before initView, because initView reads the
	 * JSON cache from mAppContext.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mineLayout = inflater.inflate(R.layout.fragment_mine, container, false);
		mAppContext = (AppContext) getActivity().getApplication();
		mTypeface = mAppContext.getTypeface();
		mVersion = ApkUtil.getAppVersion(getActivity());
		initView(mineLayout);
		showRefresh();
		return mineLayout;
	}
	
	
	/**
	 * Starts the first load with the spinner showing, without waiting for a user pull.
	 */
	private void showRefresh(){
		// Posting defers the work until after the current UI pass, once onCreateView has returned
		// the layout, so the spinner is set on a view that is in the hierarchy.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.setRefreshing(true);
				OnGetNumbers();
				onGetInfo();
			}
		});
	}
	
	
	/**
	 * Must run before showRefresh, which uses refreshLayout; every listener field here is bound
	 * and given this fragment as its click listener.
	 */
	private void initView(View view) {
		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.mine_pulltorefesh_scrollview);
		tv_userName=(TextView)view.findViewById(R.id.mine_user_name);
		tv_account=(TextView)view.findViewById(R.id.mine_user_account);
		tv_logout=(TextView) view.findViewById(R.id.mine_logout_tv);
		img_user=(SimpleDraweeView) view.findViewById(R.id.mine_user_img);
		layout_iou=(LinearLayout) view.findViewById(R.id.mine_IOU_layout);
		layout_history=(LinearLayout) view.findViewById(R.id.mine_history_layout);
		layout_collection=(LinearLayout) view.findViewById(R.id.mine_collection_layout);
		layout_info=(LinearLayout) view.findViewById(R.id.mine_info_layout);
		layout_address=(LinearLayout) view.findViewById(R.id.mine_address_layout);
		layout_customer_service=(LinearLayout) view.findViewById(R.id.mine_customerservice_layout);
		layout_apply_low=(LinearLayout) view.findViewById(R.id.mine_applylow_layout);
		layout_wait_pay=(LinearLayout) view.findViewById(R.id.mine_waitpay_layout);
		layout_wait_comment=(LinearLayout) view.findViewById(R.id.mine_waitcommemt_layout);
		layout_wait_receive=(LinearLayout) view.findViewById(R.id.mine_waitreceive_layout);
		layout_wait_edit=(LinearLayout) view.findViewById(R.id.mine_edit_layout);
		layout_order=(LinearLayout) view.findViewById(R.id.mine_order_layout);
		tv_wait_payNum=(TextView) view.findViewById(R.id.mine_waitpay_num);
		tv_wait_commentNum=(TextView) view.findViewById(R.id.mine_waitcommemt_num);
		tv_wait_receiveNum=(TextView) view.findViewById(R.id.mine_waitreceive_num);
		layout_provider=(LinearLayout) view.findViewById(R.id.mine_provider_layout);
		tv_wait_editNum=(TextView) view.findViewById(R.id.mine_edit_num);
		//更新控件
		mRecyclerView = (MyRecyclerView)view.findViewById(R.id.mine_recyclerview);   
		//设置布局管理器
		MyLayoutManager  linearLayoutManager = new  MyLayoutManager (getActivity());
		// Horizontal orientation makes the recycler a sideways gallery strip.
		linearLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );//设置滚动方向
		mRecyclerView.setLayoutManager(linearLayoutManager);
		
		tv_account.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
		layout_history.setOnClickListener(this);
		layout_collection.setOnClickListener(this);
		layout_info.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		layout_customer_service.setOnClickListener(this);
		layout_apply_low.setOnClickListener(this);
		layout_wait_pay.setOnClickListener(this);
		layout_wait_pay.setOnClickListener(this);
		layout_wait_comment.setOnClickListener(this);
		layout_wait_receive.setOnClickListener(this);
		layout_wait_edit.setOnClickListener(this);
		layout_order.setOnClickListener(this);
		layout_iou.setOnClickListener(this);
		layout_provider.setOnClickListener(this);
		// These two rows are not kept in fields, so only their ids reach onClick.
		view.findViewById(R.id.mine_version_layout).setOnClickListener(this);
		view.findViewById(R.id.mine_aboutus_layout).setOnClickListener(this);
		
		refreshLayout.setProgressBackgroundColorSchemeResource(R.color.home_title_background);
		refreshLayout.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
		// A pull repeats the same two requests; the spinner is already showing because the user
		// pulled.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				OnGetNumbers();
				onGetInfo();
			}
		});
		
		// The gallery is filled only from the app's cached JSON; when the cache is empty no
		// adapter is set and the strip stays blank.
		String data = mAppContext.getJsonCache();
		if(!StringUtil.isEmpty(data)){
			List<GoodBean> list = JsonUtils.fromJsonList(data, GoodBean.class);
			
			mGalleryAdapter = new GalleryAdapter(getActivity(),list);
			mRecyclerView.setAdapter(mGalleryAdapter);
			mGalleryAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
	    		@Override
	    		public void onItemClick(View view, int position) {
	    		}
	    	});
		}
	}
	
	

	/**
	 * Dispatch by view id; the five order shortcuts open one order screen with a status label and
	 * an index, 0 for all orders and 1 to 4 for the filtered statuses.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.mine_logout_tv://退出登录

				showDialogWindow();
				break;
			case R.id.mine_waitpay_layout://去付款
				// Same extras pattern for the next four cases; only the label and the index
				// change.
				Intent intent1=new Intent(getActivity(),OrderManagerActivity.class);
				intent1.putExtra("status", "待付款");
				intent1.putExtra("index", 1);
				startActivity(intent1);
				break;
			case R.id.mine_waitreceive_layout://待收货
				Intent intent2=new Intent(getActivity(),OrderManagerActivity.class);
				intent2.putExtra("status", "待收货");
				intent2.putExtra("index", 2);
				startActivity(intent2);
				break;
			case R.id.mine_waitcommemt_layout://待评价
				Intent intent3=new Intent(getActivity(),OrderManagerActivity.class);
				intent3.putExtra("status", "待评价");
				intent3.putExtra("index", 3);
				startActivity(intent3);
				break;
			case R.id.mine_edit_layout://待退货
				Intent intent4=new Intent(getActivity(),OrderManagerActivity.class);
				intent4.putExtra("status", "退换货");
				intent4.putExtra("index", 4);
				startActivity(intent4);
				break;
			case R.id.mine_order_layout://我的订单
				Intent intent5=new Intent(getActivity(),OrderManagerActivity.class);
				intent5.putExtra("status", "我的订单");
				intent5.putExtra("index", 0);
				startActivity(intent5);
				break;
			case R.id.mine_IOU_layout://我的白条
				IntentUtil.forwardIntent(getActivity(), MyIOUActivity.class);
				break;
			case R.id.mine_history_layout://历史采购
				IntentUtil.forwardIntent(getActivity(), PurchaseActivity.class);
				break;
			case R.id.mine_collection_layout://我的收藏
				IntentUtil.forwardIntent(getActivity(), CollectionActivity.class);
				break;	
			case R.id.mine_info_layout://个人信息
				Intent intent6=new Intent(getActivity(),UserInfoActivity.class);
				startActivity(intent6);
				break;	
			case R.id.mine_address_layout://地址管理
				IntentUtil.forwardIntent(getActivity(), AddressActivity.class);
				break;	
			case R.id.mine_customerservice_layout://联系客服
				IntentUtil.forwardIntent(getActivity(), CustomerServiceActivity.class);
				break;	
			case R.id.mine_applylow_layout://申请售后
				startActivity(new Intent(getActivity(),MyApplyActivity.class));
				break;	
			case R.id.mine_user_account://我的钱包
				IntentUtil.forwardIntent(getActivity(), WalletActivity.class);
				break;
			case R.id.mine_provider_layout://供应商
				ToastUtil.showCenterToast(getActivity(), "功能开发中.......");
				break;	
			case R.id.mine_version_layout://检查更新
				OnGetVersion();
				break;
			case R.id.mine_aboutus_layout://关于我们
				IntentUtil.forwardIntent(getActivity(), AboutusActivity.class);
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Confirmation before logout; only the confirm callback calls logout(), so dismissing the
	 * dialog keeps the session.
	 */
	public void showDialogWindow() {
		ConfirmDialog dialog=new ConfirmDialog(getActivity(),R.style.BaseDialog);
    	dialog.setCanceledOnTouchOutside(true);
		Window window=dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new ConfirmDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				logout();
			}
		});
        dialog.show();
        // Width is overridden after show(), replacing the MATCH_PARENT set above.
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Example: on a 1080 px wide screen at density 3, 140 dp is about 420 px, giving a dialog
        // about 660 px wide.
        lp.width=display.getWidth()-DisplayUtil.dip2px(getActivity(), 140); 
        dialog.getWindow().setAttributes(lp);
        dialog.setTitleText("确定退出吗？");
	}
	
	
	
	/**
	 * Fetches the four order-status counts for the current customer and shows each as a badge.
	 */
	public void OnGetNumbers(){
		String url=Constant.BASE_URL+Constant.SHFFIX_SIX+"oper=getpifalcshuliangddg";
		UserBean userBean=new UserBean();
		// The request body is a UserBean with only the customer id set, serialized to JSON.
		userBean.setGuid_customer(mAppContext.getUserId_2());
		OkHttpClientManager.postAsyn(url,JsonUtils.toJson(userBean), new OkHttpClientManager.ResultCallback<String>() {
			
			@Override
			public void onError(Request request, Exception e) {
				// A failed request only stops the spinner; the badges keep their previous values.
				refreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				// The spinner stops on any response, before parsing, so a parse failure cannot
				// leave it spinning.
				refreshLayout.setRefreshing(false);
				try {
					ResponseBaseVO vo=JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if(vo.isOk()){
						ResponseNumberVO numberVO=JsonUtils.fromJson(vo.getObj(), ResponseNumberVO.class);
						
						// A count that is empty or exactly "0" hides its badge; any other text,
						// such as "3", is shown as is. The same rule repeats for the other three
						// badges.
						if(StringUtil.isEmpty(numberVO.getDaifukuanshuliang())||"0".equals(numberVO.getDaifukuanshuliang())){
							tv_wait_payNum.setVisibility(View.GONE);
						}else{
							tv_wait_payNum.setVisibility(View.VISIBLE);
							tv_wait_payNum.setText(numberVO.getDaifukuanshuliang());
						}
						if(StringUtil.isEmpty(numberVO.getDaishouhuoshuliang())||"0".equals(numberVO.getDaishouhuoshuliang())){
							tv_wait_receiveNum.setVisibility(View.GONE);
						}else{
							tv_wait_receiveNum.setVisibility(View.VISIBLE);
							tv_wait_receiveNum.setText(numberVO.getDaishouhuoshuliang());
						}
						if(StringUtil.isEmpty(numberVO.getDaipingjiashuliang())||"0".equals(numberVO.getDaipingjiashuliang())){
							tv_wait_commentNum.setVisibility(View.GONE);
						}else{
							tv_wait_commentNum.setVisibility(View.VISIBLE);
							tv_wait_commentNum.setText(numberVO.getDaipingjiashuliang());
						}
						if(StringUtil.isEmpty(numberVO.getDaituihuoshuliang())||"0".equals(numberVO.getDaituihuoshuliang())){
							tv_wait_editNum.setVisibility(View.GONE);
						}else{
							tv_wait_editNum.setVisibility(View.VISIBLE);
							tv_wait_editNum.setText(numberVO.getDaituihuoshuliang());
						}
					}else{
						ToastUtil.showCenterToast(getActivity(), vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}
	
	
	/**
	 * Fetches the customer profile with the same request body as OnGetNumbers and updates the name
	 * and avatar.
	 */
	public void onGetInfo(){
		String url=Constant.BASE_URL+Constant.SHFFIX_SIX+"oper=getcustomerinfo";
		UserBean userBean=new UserBean();
		userBean.setGuid_customer(mAppContext.getUserId_2());
		Log.i("TAG", JsonUtils.toJson(userBean));
		OkHttpClientManager.postAsyn(url,JsonUtils.toJson(userBean), new OkHttpClientManager.ResultCallback<String>() {
			
			@Override
			public void onError(Request request, Exception e) {
				refreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				refreshLayout.setRefreshing(false);
				try {
					ResponseBaseVO vo=JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if(vo.isOk()){
						// The parsed profile is kept here and pushed into AppContext for other
						// screens to read.
						mUserBean=JsonUtils.fromJson(vo.getObj(), UserBean.class);
						mAppContext.setmUserBean(mUserBean);
						tv_userName.setText(mUserBean.getMembername());
						// The avatar URL is built only when both the directory and the file name
						// are present, joined with a slash plus a fixed suffix; otherwise the
						// current image stays.
						if(!StringUtil.isEmpty(mUserBean.getMulu())&&!StringUtil.isEmpty(mUserBean.getFilename())){
							String url="http://cdn.shop.example/"+mUserBean.getMulu()+"/"+mUserBean.getFilename()+"@150h_150w_1e_1c";
							img_user.setImageURI(Uri.parse(url));
						}
					}else{
						ToastUtil.showCenterToast(getActivity(), vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}
	
	/**
	 * Public entry for a reload from outside; unlike showRefresh it does not turn the spinner on.
	 */
	public void refesh(){
		OnGetNumbers();
		onGetInfo();
	}
	
	
	
	
	
	/**
	 * 退出登录
	 */
	private void logout() {
		// The progress dialog stays up until a response or error arrives.
		PromptUtils.showCenterProgressDialog(getActivity());
		// Identifies the session by the stored phone number in the query string.
		String url="http://api.shop.example/app.aspx?oper=logout&mt="+mAppContext.getPhone();
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}
			@Override
			public void onResponse(String response) {
				Log.i("TAG", response);
				PromptUtils.closeCustomDialog();
				try {
					ResponseVO responseVO=JsonUtils.fromJson(response, ResponseVO.class);
					// On success the login flag is cleared before moving to the login screen, and
					// finishing the host activity takes it off the back stack.
					if(responseVO.getOk()==true){
						mAppContext.setLoginState(false);
						IntentUtil.forwardIntent(getActivity(), LoginActivity.class);
						getActivity().finish();
					}else{
						ToastUtil.showCenterToast(getActivity(), responseVO.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}

	
	/**
	 * Compares the installed version with the server's and shows either the update dialog or the
	 * up-to-date dialog.
	 */
	private void OnGetVersion() {
		PromptUtils.showCenterProgressDialog(getActivity());
		String url="http://api.shop.example/post.aspx?oper=get_ver";
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}
			@Override
			public void onResponse(String respose) {
				Log.i("TAG", respose);
				PromptUtils.closeCustomDialog();
				try {
					ResponseVO vo=JsonUtils.fromJson(respose, ResponseVO.class);
					if(vo.getOk()==true){
						String msg=vo.getMsg();
						// The server message holds the version JSON with escaped quotes; removing
						// every backslash leaves plain JSON for the parse below.
						msg=msg.replace("\\", "");
						
						VersionBean versionBean=JsonUtils.fromJson(msg, VersionBean.class);

						// Versions compare as decimals: installed 1.0 against server 1.1 gives 1.0
						// < 1.1 and the update dialog; equal or higher shows the up-to-date
						// dialog. A version that does not parse throws and reaches the catch.
						double currentVersion =Double.parseDouble(mVersion);
						double newVersion =Double.parseDouble(versionBean.getAndroid_new_ver());
						if(currentVersion<newVersion){
							showVersionDialog();
						}else{
							showVersionInfoDialog(currentVersion);
						}
		
					}else{
						ToastUtil.showCenterToast(getActivity(), vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(getActivity(), "网络异常");
				}
			}
		});
	}
	
	
	
	
	/**
	 * Offers an update; confirming dismisses the dialog and opens a download page with
	 * ACTION_VIEW, leaving the browser to handle it.
	 */
	public void showVersionDialog() {
		UpdateVersionDialog dialog=new UpdateVersionDialog(getActivity(),R.style.BaseDialog);
    	dialog.setCanceledOnTouchOutside(true);
		Window window=dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new UpdateVersionDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// Dismissed first so the dialog is not left over the screen when the user returns.
				dialog.dismiss();
				Uri uri = Uri.parse("http://www.shop.example/app.htm");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
        dialog.show();
        dialog.setTypeface(mTypeface);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width=display.getWidth()-DisplayUtil.dip2px(getActivity(), 140); 
        dialog.getWindow().setAttributes(lp);
	}
	
	
	//当前版本为最新版本
	public void showVersionInfoDialog(double version) {
		// Confirms that the installed version is current; it has no confirm listener, so the user
		// can only dismiss it.
		VersionInfoDialog dialog=new VersionInfoDialog(getActivity(),R.style.BaseDialog);
    	dialog.setCanceledOnTouchOutside(true);
		Window window=dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        dialog.setTypeface(mTypeface);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width=display.getWidth()-DisplayUtil.dip2px(getActivity(), 140); 
        // The version is printed as a double, so an installed "1.0" appears as 1.0.
        dialog.setTitleText("当前软件为最新版本，版本号为 version "+version);
        dialog.getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Same sizing pattern as the other dialogs but with a 100 dp margin, so it is wider.
	 */
	public void showPhoneDialogWindow() {
		PhoneDialog dialog=new PhoneDialog(getActivity(),R.style.BaseDialog,mTypeface);
    	dialog.setCanceledOnTouchOutside(true);
		Window window=dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.setListener(new PhoneDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// ACTION_CALL places the call at once rather than opening the dialer, which
				// requires the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+"13000000000")); 
				startActivity(intent);
			}
		});
        dialog.show();
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width=display.getWidth()-DisplayUtil.dip2px(getActivity(), 100); 
        dialog.getWindow().setAttributes(lp);
        dialog.setTitleText("13000000000");
	}
	
	
	
	
}
