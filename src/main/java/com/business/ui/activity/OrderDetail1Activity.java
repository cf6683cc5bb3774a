/*
 * Shows one order's details for the guid passed in the launch bundle. doBusiness calls
 * onGetDetail, which posts the guid and, on success, stores the parsed order in orderBean and
 * fills the views. orderBean is shared state that both buttons depend on. Cancel opens a bottom
 * reason list, and picking a reason posts a close request through onCancelOrder. Pay starts
 * PayConfirmActivity for a result, and a result code of 200 finishes this screen.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.adapter.OrderDetailListAdapter;
import com.business.bean.OrdeManagerBean;
import com.business.bean.RequestCancelOrderBean;
import com.business.ui.dialog.BottomListDialog;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

/**
 * 
 * @Description:订单详情
 * 
 */
public class OrderDetail1Activity extends BaseCommonActivity{
	private TopBarLayout layout_topbar;
	private TextView tv_tip,tv_name,tv_address,tv_songhuo,tv_songhuotime;
	private TextView tv_order_price,tv_order_yunfei,tv_pay_price,tv_pay_res_time,tv_songhuo_title;
	private TextView tv_order_time,tv_paytype;
	private LinearLayout layout_service;
	private ScrollListView listView;
	private Button btn_cance,btn_pay;
	private LinearLayout layout_address,layout_bottom;

	/**
	 * guid_lc comes from the bundle key "guid" and is the only field sent in the detail request.
	 */
	private String guid_lc,orderType;
	/**
	 * Stays null until the detail response parses with isOk() true, which is why the cancel and
	 * pay branches check it.
	 */
	private OrdeManagerBean orderBean;
	
	@Override
	public int bindLayout() {
		return R.layout.activity_order_detail1;
	}

	@Override
	protected void initParms(Bundle parms) {
		// With a null bundle, guid_lc stays null and the detail request is still sent.
		if(parms!=null){
			guid_lc = parms.getString("guid");
			orderType =parms.getString("type");
		}
	}

	@Override
	public void initView(View view) {
		layout_topbar = $(R.id.order_detail_topbar);
		tv_tip = $(R.id.order_detail_tip);
		tv_name = $(R.id.order_detail_name);
		tv_address = $(R.id.order_detail_address);
		layout_service = $(R.id.order_detail_service_layout);
		listView = $(R.id.order_detail_listview);
		tv_songhuo = $(R.id.order_detail_songhuo);
		tv_songhuotime = $(R.id.order_detail_songhuo_time);
		tv_order_price = $(R.id.order_detail_price);
		tv_order_yunfei = $(R.id.order_detail_yunfei);
		tv_pay_price = $(R.id.order_detail_pay_price);
		tv_pay_res_time = $(R.id.order_detail_pay_res_time);
		tv_order_time = $(R.id.order_detail_time);
		btn_cance = $(R.id.order_detail_cancel);
		tv_songhuo_title = $(R.id.order_detail_songhuo_title);
		btn_pay = $(R.id.order_detail_pay);
		tv_paytype = $(R.id.order_detail_paytype);
		layout_address = $(R.id.order_detail_address_layout);
		layout_bottom = $(R.id.order_detail_bottom_layout);
		
		// The listener is on the whole top bar, so a tap anywhere on it closes the screen.
		layout_topbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topbar.setTopbarTitle("订单详情");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_service_layout:
			PromptUtils.showPhoneDialog(this, "13800000000");
			break;
		case R.id.order_detail_cancel:
			// Pay and cancel wait for the order's details.
			if (orderBean == null) {
				break;
			}
			// The last entry, "取消" (cancel), is treated by showBottomDialogWindow as "do nothing".
			// Any new reason must go before it.
			String[] data = {"我不买了", "信息填写错误重新下单","卖家缺货","其他原因","取消"};
			showBottomDialogWindow(orderBean, data);
			break;
		case R.id.order_detail_pay:
			if (orderBean == null) {
				break;
			}
			Intent intent = new Intent(this,PayConfirmActivity.class);
			// The amount is formatted to two decimals by StringUtil.save2Point. Request code 100
			// and flag 1 travel with the order guid.
			intent.putExtra("price", StringUtil.save2Point(orderBean.getDanjujine()));
			intent.putExtra("id", orderBean.getGuid_lc());
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any returning screen that sets 200 closes this one.
		if (resultCode == 200) {
			finish();
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		onGetDetail();
	}

	@Override
	public void setListener() {
		layout_service.setOnClickListener(this);
		btn_cance.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}
	
	/**
	 * 获取订单详情页
	 */
	public void onGetDetail(){
		// The request body is the JSON of an OrdeManagerBean with only guid_lc filled in.
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper=getorderdetails";
		OrdeManagerBean bean = new OrdeManagerBean();
		bean.setGuid_lc(guid_lc);
		
		// The progress dialog is closed in both onError and onResponse.
		PromptUtils.showCenterProgressDialog(this);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
						showToast("网络异常");
					}

					@Override
					public void onResponse(String respose) {
						PromptUtils.closeCustomDialog();
						Log.i("TAG", respose);
						
						// Any exception while parsing or filling views is caught here and shown as
						// the same "网络异常" (network error) toast as a failed request.
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(respose, ResponseBaseVO.class);
							if(vo.isOk()){
								orderBean = JsonUtils.fromJson(vo.getObj(), OrdeManagerBean.class);
								tv_name.setText(orderBean.getDianming()+"    "+orderBean.getShuojihaoma());
								
								// The address row is hidden only when province, city and district
								// are all empty. The text is still set below.
								if (StringUtil.isEmpty(orderBean.getShengfen())
										&& StringUtil.isEmpty(orderBean.getChengshi())
										&& StringUtil.isEmpty(orderBean.getQuyu())) {
									layout_address.setVisibility(View.GONE);
								} 
								
								tv_address.setText(orderBean.getShengfen()+orderBean.getChengshi()
										+orderBean.getQuyu()+orderBean.getDizhi());
								
								// These plain values are replaced at the else branch further down
								// with labelled text whenever either delivery field is non-empty.
								tv_songhuo.setText(orderBean.getSonghuofangshi());
								tv_songhuotime.setText(orderBean.getSonghuoshijian());
								
								// Both the payable amount and the order amount display danjujine.
								// The freight is shown separately and is not added.
								tv_pay_price.setText("￥"+StringUtil.save2Point(orderBean.getDanjujine()));
								tv_order_time.setText("下单时间: "+orderBean.getCreatetime());
								
								tv_order_price.setText("￥"+StringUtil.save2Point(orderBean.getDanjujine()));
								tv_order_yunfei.setText("￥"+StringUtil.save2Point(orderBean.getYunfei()));
								
								tv_paytype.setText(orderBean.getZhifufangshi());
								
								listView.setAdapter(new OrderDetailListAdapter(OrderDetail1Activity.this, orderBean.getPifa_lc_list_ddg()));
								
								// Payment state comes from guid_shoukuan. Empty or "-" means
								// awaiting payment and keeps the pay/cancel bar. Any other value
								// means awaiting receipt and hides that bar.
								if (StringUtil.isEmpty(orderBean.getGuid_shoukuan()) || "-".equals(orderBean.getGuid_shoukuan())) {
									tv_tip.setText("等待支付");
								}else{
									tv_tip.setText("等待收货");
									layout_bottom.setVisibility(View.GONE);
								}
								
								// The delivery rows disappear only when both method and date are
								// empty. If just one is set, the other shows with its label and an
								// empty value.
								if (StringUtil.isEmpty(orderBean.getSonghuofangshi()) && StringUtil.isEmpty(orderBean.getSonghuoshijian())) {
									tv_songhuo_title.setVisibility(View.GONE);
									tv_songhuo.setVisibility(View.GONE);
									tv_songhuotime.setVisibility(View.GONE);
								} else {
									tv_songhuo.setText("送货方式: "+orderBean.getSonghuofangshi());
									tv_songhuotime.setText("送货日期: "+orderBean.getSonghuoshijian());
								}
								
								// This check runs last so that a closed status overrides whichever
								// tip the payment check chose.
								if ("已关闭".equals(orderBean.getDingdanzhuangtai())) {
									tv_tip.setText("已关闭");
									layout_bottom.setVisibility(View.GONE);
								}
							}else{
								showToast(vo.getMsg());
							}
						} catch (Exception e) {
							showToast("网络异常");
						}
					}
				});
	}
	
	/**
	 * 关闭订单
	 */
	public void onCancelOrder(OrdeManagerBean b,String reason){
		// Builds the close request from the given order, using reason as the close reason and
		// danjujine as the amount. Both customer and user ids are set from getUserId_2.
		PromptUtils.showCenterProgressDialog(this);
		RequestCancelOrderBean bean = new RequestCancelOrderBean();
		bean.setGuid_lc(b.getGuid_lc());
		bean.setGuanbiyuanyin(reason);
		bean.setJine(b.getDanjujine());
		
		bean.setGuid_customer(mApplication.getUserId_2());
		bean.setGuid_user(mApplication.getUserId_2());
		Log.i("TAG", JsonUtils.toJson(bean));
		
		// Uses the SHFFIX_FIVE path, unlike the detail request's SHFFIX_SIX.
		String url = Constant.BASE_URL + Constant.SHFFIX_FIVE + "oper=closeorder";
		
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
				ToastUtil.showCenterToast(OrderDetail1Activity.this, "网络异常");
			}

			@Override
			public void onResponse(String response) {
				PromptUtils.closeCustomDialog();
				Log.i("TAG", response);
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(response,ResponseBaseVO.class);
					if (vo.isOk()) {
						ToastUtil.showCenterToast(OrderDetail1Activity.this, "关闭成功");
						// On success the screen closes without refreshing the details.
						finish();
					} else {
						ToastUtil.showCenterToast(OrderDetail1Activity.this,vo.getMsg());
					}
				} catch (Exception e) {
					ToastUtil.showCenterToast(OrderDetail1Activity.this,"网络异常");
				}
			}
		});
	}
	
	/**
	 * 选择关闭订单的原因
	 */
	public void showBottomDialogWindow(final OrdeManagerBean bean,final String[] data) {
		// Dialog items are the strings in data, in order, and onAdd receives the tapped item's
		// index.
		final BottomListDialog dialog = new BottomListDialog(OrderDetail1Activity.this, R.style.BaseDialog, data);
		dialog.setCanceledOnTouchOutside(true);// 点击dialog窗口外可关闭窗口
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setListener(new BottomListDialog.OnAddListener() {
			@Override
			public void onAdd(int index) {
				dialog.dismiss();
				// 最后一项为"取消"，不关闭订单
				if (index != data.length - 1) {
					onCancelOrder(bean,data[index]);
				}
			}
		});
		dialog.show();
		// 对话框宽度铺满屏幕
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}
}
