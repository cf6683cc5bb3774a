/*
 * Shows the repayment details of one IOU record whose id comes from the launch bundle under "id".
 * initParms stores that id in guid, and doBusiness, after the parent's setup, relabels the
 * inherited views and sends two independent POST requests that carry the same guid. One reply
 * fills the shop name, the amounts and a one-row list. The other joins the bank names of the
 * payment entries into one comma-separated line and shows a repayment time. guid must already be
 * set when doBusiness runs, or both requests go out without an id.
 */
package com.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.business.adapter.IouDetailAdapter;
import com.business.bean.IouBean;
import com.business.bean.RequestBaseBean;
import com.business.bean.ResponseIouDetailBean;
import com.business.bean.ResponsePayDetailBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.vo.ResponseBaseVO;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠条还款详情
 * 
 */
public class IOUPayDetailActivity extends IOUDetailActivity {

	/**
	 * Record id read from the "id" extra; it stays null when no bundle is passed.
	 */
	private String guid;

	/**
	 * Overridden with an empty body, so no extra click handling is added on this screen.
	 */
	@Override
	public void widgetClick(View v) {
	}

	public void doBusiness(Context mContext) {
		// The parent's setup runs before the inherited views are relabeled and the requests start.
		super.doBusiness(mContext);
		layout_topbar.setTopbarTitle("欠条还款信息");
		tv_title.setText("还款成功!");
		tv_pay_tip.setVisibility(View.VISIBLE);
		tv_add_tip.setVisibility(View.GONE);
		img_finish.setVisibility(View.VISIBLE);
		// The two requests run at once, and their replies may arrive in either order.
		onGetDetail(guid);
		onGetPayType(guid);
	}

	@Override
	public void setListener() {
	}

	@Override
	protected void initParms(Bundle parms) {
		if (parms != null) {
			guid = parms.getString("id");
		}
	}

	public void onGetDetail(String guid) {
		// The progress dialog is closed in both onError and onResponse.
		PromptUtils.showCenterProgressDialog(IOUPayDetailActivity.this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getqiantiaomx";
		RequestBaseBean bean = new RequestBaseBean();
		bean.setGuid_qiantiao(guid);
		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						showToast("网络异常");
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", "iou----" + response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response,
									ResponseBaseVO.class);
							// The envelope's obj payload is itself JSON and is parsed a second
							// time, into ResponseIouDetailBean.
							if (vo.isOk()) {
								ResponseIouDetailBean bean = JsonUtils
										.fromJson(vo.getObj(),
												ResponseIouDetailBean.class);
								tv_dianming.setText(bean.getDianming());

								tv_opener.setText(StringUtil.save2Point(bean
										.getQiantiaojine()));

								tv_reason.setText(StringUtil.save2Point(bean
										.getQiantiaojine()));
								tv_title_two.setText("支付方式:");
								tv_title_three.setText("欠条金额:");
								tv_title_four.setText("还款金额:");
								// Only four fields are copied into a single IouBean, so the
								// adapter's list always holds exactly one row.
								IouBean iouBean = new IouBean();
								iouBean.setQiantiaojine(bean.getQiantiaojine());
								iouBean.setCreatetime(bean.getCreatetime());
								iouBean.setMulu(bean.getMulu());
								iouBean.setFile_name(bean.getFile_name());
								List<IouBean> list = new ArrayList<IouBean>();
								list.add(iouBean);
								mListView
										.setAdapter(new IouDetailAdapter(IOUPayDetailActivity.this, list));
							} else {
								showToast(vo.getMsg());
							}
						} catch (Exception e) {
							showToast("网络异常");
						}
					}
				});
	}

	public void onGetPayType(String guid) {
		PromptUtils.showCenterProgressDialog(IOUPayDetailActivity.this);
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getqiantiaozhifu";
		RequestBaseBean bean = new RequestBaseBean();
		bean.setGuid_qiantiao(guid);
		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean),
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						showToast("网络异常");
						PromptUtils.closeCustomDialog();
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", "iou----" + response);
						PromptUtils.closeCustomDialog();
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response,
									ResponseBaseVO.class);
							if (vo.isOk()) {
								ResponsePayDetailBean bean = JsonUtils
										.fromJson(vo.getObj(),
												ResponsePayDetailBean.class);
								// A null or empty payment list leaves tv_price and tv_time
								// unchanged.
								if (bean.getZhifulst() != null
										&& bean.getZhifulst().size() > 0) {
									StringBuffer sb = new StringBuffer();
									for (int i = 0; i < bean.getZhifulst()
											.size(); i++) {
										// Each entry after the first gets a leading comma, so
										// banks A and B give "A,B".
										if (i != 0) {
											sb.append(","
													+ bean.getZhifulst().get(i)
															.getBankname());
										} else {
											sb.append(bean.getZhifulst().get(i)
													.getBankname());
										}
										// tv_time is overwritten on every pass, so it ends up
										// showing the last entry's createtime.
										tv_time.setText("还款时间: " + bean.getZhifulst().get(i)
												.getCreatetime());
									}
									tv_price.setText(sb.toString());
								}
							} else {
								showToast(vo.getMsg());
							}
						} catch (Exception e) {
							showToast("网络异常");
						}
					}
				});
	}
}
