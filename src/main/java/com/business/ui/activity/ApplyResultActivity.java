/*
 * Shows the state and details of one low-price application, identified by the guid_apply extra.
 * The status extra picks the indicator that starts visible: "0" shows layout_faile, "1"
 * img_success and "2" img_ing; any other value leaves the layout as designed. doBusiness then
 * posts two requests with that id. One fills mListView with progress entries, and the other loads
 * the details, whose zhuangtai text sets the indicator again. The buy button opens the product
 * page only after the details have loaded.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.adapter.ApplyLogisticsAdapter;
import com.business.bean.ApplyBean;
import com.business.bean.ApplyLogisticsBean;
import com.business.bean.RequestApplyBean;
import com.business.util.Constant;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.List;

public class ApplyResultActivity extends BaseCommonActivity {

	private TopBarLayout layout_topbar;
	private ImageView img_faile, img_ing, img_success;
	private FrameLayout layout_faile;
	private SimpleDraweeView img_good;
	private TextView tv_name, tv_unit, tv_reason, tv_price, tv_new_price;
	private Button btn_buy;
	private ScrollListView mListView;

	private String status;
	private String guid_apply;
	/**
	 * Null until the detail request succeeds; the buy button does nothing while it is null.
	 */
	private ApplyBean applyBean;

	@Override
	public int bindLayout() {
		return R.layout.activity_apply_result;
	}

	@Override
	protected void initParms(Bundle parms) {
		if (parms != null) {
			status = parms.getString("status");
			guid_apply = parms.getString("guid_apply");
		}
	}

	@Override
	public void initView(View view) {
		layout_topbar = (TopBarLayout) $(R.id.apply_result_topbar);
		img_faile = (ImageView) $(R.id.apply_result_faile_img);
		layout_faile = (FrameLayout) $(R.id.apply_result_faile_layout);
		img_ing = (ImageView) $(R.id.apply_result_ing_img);
		img_success = (ImageView) $(R.id.apply_result_success_img);
		img_good = (SimpleDraweeView) $(R.id.apply_result_img);
		tv_name = (TextView) $(R.id.apply_result_name);
		tv_unit = (TextView) $(R.id.apply_result_unit);
		tv_reason = (TextView) $(R.id.apply_result_reason);
		tv_price = (TextView) $(R.id.apply_result_price);
		tv_new_price = (TextView) $(R.id.apply_result_new_price);
		btn_buy = (Button) $(R.id.apply_result_buy);
		mListView = (ScrollListView) $(R.id.apply_result_listview);

		// The list price is drawn struck through beside the applied price.
		tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		layout_topbar.setTopbarTitle("申请低价详情");
		layout_topbar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.apply_result_buy:
			if (applyBean != null) {
				// The product id travels through mApplication rather than as an intent extra.
				mApplication.setProductId(applyBean.getGuid_product());
				Intent intent = new Intent(this, GoodDetailActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void doBusiness(Context mContext) {

		if ("0".equals(status)) {
			layout_faile.setVisibility(View.VISIBLE);
			img_ing.setVisibility(View.GONE);
			img_success.setVisibility(View.GONE);
		} else if ("1".equals(status)) {
			layout_faile.setVisibility(View.GONE);
			img_ing.setVisibility(View.GONE);
			img_success.setVisibility(View.VISIBLE);
		} else if ("2".equals(status)) {
			layout_faile.setVisibility(View.GONE);
			img_ing.setVisibility(View.VISIBLE);
			img_success.setVisibility(View.GONE);
		}

		// Both requests go out at once, and their replies may arrive in either order.
		onGetLogistics();
		onGetDetail();
	}

	@Override
	public void setListener() {
		btn_buy.setOnClickListener(this);
	}

	public void onGetLogistics() {
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper=getdijiashenqingstatus";
		PromptUtils.showCenterProgressDialog(this);
		RequestApplyBean bean = new RequestApplyBean();
		bean.setGuid_shenqingdijia(guid_apply);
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
				List<ApplyLogisticsBean> list = null;
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if (vo.isOk()) {
						// The reply's obj field holds the JSON list of progress entries. When ok
						// is false, the list is left without an adapter and no message is shown.
						list = JsonUtils.fromJsonList(vo.getObj(), ApplyLogisticsBean.class);
						mListView.setAdapter(new ApplyLogisticsAdapter(ApplyResultActivity.this, list));
					}
				} catch (Exception e) {
					showToast("网络异常");
				}
			}

		});
	}

	public void onGetDetail() {
		String url = Constant.BASE_URL + Constant.SHFFIX_SIX + "oper=getshenqingdijiaxingqing";
		PromptUtils.showCenterProgressDialog(this);
		RequestApplyBean bean = new RequestApplyBean();
		bean.setGuid_shenqingdijia(guid_apply);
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
				try {
					ResponseBaseVO vo = JsonUtils.fromJson(respose, ResponseBaseVO.class);
					if (vo.isOk()) {
						// Here obj is parsed as a single ApplyBean.
						applyBean = JsonUtils.fromJson(vo.getObj(), ApplyBean.class);
						if (applyBean != null) {
							if (applyBean.getPiclst() != null && applyBean.getPiclst().size() > 0) {
								// The thumbnail comes from the first picture's folder and file
								// name on the image host, with a fixed suffix appended; with no
								// pictures the image is left as it is.
								String url = "http://cdn.images.example/" + applyBean.getPiclst().get(0).getMulu() + "/" + applyBean.getPiclst().get(0).getFilename() + "@150h_150w_1e_1c";
								img_good.setImageURI(Uri.parse(url));
							}
							// The name is followed by guige in brackets.
							tv_name.setText(applyBean.getPinming() + "(" + applyBean.getGuige() + ")");
							tv_unit.setText(applyBean.getDanweimingcheng());
							tv_price.setText("￥" + StringUtil.subZeroAndDot(applyBean.getXiaoshoujia()));
							tv_new_price.setText("￥" + StringUtil.subZeroAndDot(applyBean.getShenqingjia()));

							// The server's state text overrides the indicator chosen from the
							// status extra. "已通过" (approved) shows img_success and "待审核" (awaiting
							// review) shows img_ing. Any other text, including null, shows
							// layout_faile.
							if ("已通过".equals(applyBean.getZhuangtai())) {
								layout_faile.setVisibility(View.GONE);
								img_ing.setVisibility(View.GONE);
								img_success.setVisibility(View.VISIBLE);
							} else if ("待审核".equals(applyBean.getZhuangtai())) {
								layout_faile.setVisibility(View.GONE);
								img_ing.setVisibility(View.VISIBLE);
								img_success.setVisibility(View.GONE);
							} else {
								layout_faile.setVisibility(View.VISIBLE);
								img_ing.setVisibility(View.GONE);
								img_success.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					// Parse errors are reported the same way as network failures.
					showToast("网络异常");
				}
			}
		});
	}

}
