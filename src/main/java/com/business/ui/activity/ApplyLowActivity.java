/*
 * Lets a customer propose a price for one product in one of its units and then post that proposal.
 * The product arrives as a serialized GoodDetailBean. doBusiness turns it into the unit list
 * mUnits, and initChileViews shows one tappable label per unit, keeping mSelectUnit and both price
 * fields in step with the tapped label. Photo picking and upload come from the base class through
 * mGridView, mImgDatas, ossUrls and mCurrentMulu. A successful reply opens ApplyResultActivity and
 * closes this screen.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.business.bean.GoodDetailBean;
import com.business.bean.GoodPicBean;
import com.business.bean.RequestApplyBean;
import com.business.bean.Unit;
import com.business.ui.dialog.ConfirmDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.FlowLayout;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for asking a lower price on one product in a chosen unit. Confirming starts the image
 * upload (or submits at once when there is no photo), and onSubmit sends the request using ossUrls
 * and mImgDatas.
 */
public class ApplyLowActivity extends BaseUploadPicActivity {

	private TopBarLayout layout_topBar;
	private SimpleDraweeView img_good;
	private TextView tv_name, tv_price;
	private EditText et_price;
	private FlowLayout layout_flow;
	private Button btn_submit;

	/**
	 * Set only from the "bean" extra, yet doBusiness, onSubmit and the price math all read it
	 * without a null check, so the screen needs that extra.
	 */
	private GoodDetailBean goodDetailBean;
	/**
	 * Units in label order; each entry's index equals the id and the position of its label in
	 * layout_flow.
	 */
	private List<Unit> mUnits;
	private Unit mSelectUnit;

	@Override
	public int bindLayout() {
		return R.layout.activity_apply_low;
	}

	@Override
	protected void initParms(Bundle parms) {
		if (parms != null) {
			goodDetailBean = (GoodDetailBean) parms.getSerializable("bean");
		}
	}

	@Override
	public void initView(View view) {
		layout_topBar = (TopBarLayout) $(R.id.apply_low_topbar);
		img_good = (SimpleDraweeView) $(R.id.apply_low_img);
		tv_name = (TextView) $(R.id.apply_low_name);
		tv_price = (TextView) $(R.id.apply_low_price);
		et_price = (EditText) $(R.id.apply_low_edittext);
		layout_flow = (FlowLayout) $(R.id.apply_low_unit_flowlayout);
		mGridView = (GridView) $(R.id.apply_low_gridview);
		btn_submit = (Button) $(R.id.apply_low_button);

		layout_topBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout_topBar.setTopbarTitle("低价申请");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.apply_low_button:
			// onSubmit sends the chosen unit, so a unit must be chosen before anything is uploaded.
			if (mSelectUnit == null) {
				ToastUtil.showCenterToast(ApplyLowActivity.this, "请选择单位");
				break;
			}
			PromptUtils.showConfrimDialog(ApplyLowActivity.this, "确定提交吗?", new ConfirmDialog.OnConfirmListener() {

				@Override
				public void onConfirm() {
					// With no photo picked nothing needs uploading, so the request goes out at
					// once with an empty picture list.
					if (mImgDatas.size() == 0) {
						onSubmit();
					} else {
						startUploadImg();
					}
				}
			});

			break;

		default:
			break;
		}
	}

	@Override
	public void doBusiness(Context mContext) {
		mUnits = new ArrayList<Unit>();
		
		// When the base unit differs from the usual unit, the base unit goes first with factor
		// "1". Entry 0 is the unit whose name every other label uses as its reference.
		if (!goodDetailBean.getJibendanwei().equals(goodDetailBean.getChangyongdanwei())) {
			Unit unit = new Unit();
			unit.setDanweimingcheng(goodDetailBean.getJibendanwei());
			unit.setZheheliang("1");
			unit.setUnit_sale(true);
			mUnits.add(unit);
		}		

		if (goodDetailBean.getProductdanweilst().size() > 0) {
			mUnits.addAll(goodDetailBean.getProductdanweilst());
		}

		List<GoodPicBean> picBeans = goodDetailBean.getProductpiclst();
		// Only the first picture is shown; with none the image view is left as it is.
		if (picBeans.size() > 0) {
			img_good.setImageURI(Uri.parse(picBeans.get(0).getUrl()));
		}

		tv_name.setText(goodDetailBean.getPinming());
		// initChileViews replaces this list price with a unit price if it finds a default unit.
		tv_price.setText("￥" + goodDetailBean.getXiaoshoujia());

		initChileViews();
	}

	@Override
	public void setListener() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void onSubmit() {
		PromptUtils.showCenterProgressDialog(this);
		String url = Constant.BASE_URL + Constant.SHFFIX_SEVEN + "oper=Applylowprice";
		RequestApplyBean bean = new RequestApplyBean();
		bean.setGuid_customer(mApplication.getUserId_2());
		bean.setGuid_product(goodDetailBean.getGuid_product());
		// mSelectUnit is set here, because the submit click will not go on while it is null.
		bean.setDanweimingcheng(mSelectUnit.getDanweimingcheng());
		bean.setDanweizheheliang(mSelectUnit.getZheheliang());
		// The wished price is sent as the raw text of the field.
		bean.setQiwangjiage(et_price.getText().toString());
		List<GoodPicBean> list = new ArrayList<GoodPicBean>();
		// Each uploaded name in ossUrls is paired with the image at the same index in mImgDatas
		// for its width and height, and all share the folder mCurrentMulu. The loop runs over
		// ossUrls, so mImgDatas must hold at least as many entries in the same order.
		for (int i = 0; i < ossUrls.size(); i++) {
			Log.i("TAG", i + "====" + ossUrls.get(i));
			GoodPicBean picBean = new GoodPicBean();
			picBean.setMulu(mCurrentMulu);
			picBean.setFilename(ossUrls.get(i).toString());
			picBean.setWidth(String.valueOf(mImgDatas.get(i).getWidth()));
			picBean.setHeight(String.valueOf(mImgDatas.get(i).getHeight()));
			list.add(picBean);
		}
		bean.setPiclst(list);

		Log.i("TAG", JsonUtils.toJson(bean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				Log.e("TAG", e.getMessage(), e);
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String response) {
				PromptUtils.closeCustomDialog();
				Log.i("TAG", response);
				try {
					ResponseVO vo = JsonUtils.fromJson(response, ResponseVO.class);
					if (vo.getOk()) {
						Intent intent = new Intent(ApplyLowActivity.this, ApplyResultActivity.class);
						intent.putExtra("status", "2");
						// On success msg carries the new application's id, read there as
						// guid_apply; status "2" makes that screen start with img_ing visible.
						intent.putExtra("guid_apply", vo.getMsg());
						intent.putExtra("guid_product", goodDetailBean.getGuid_product());
						startActivity(intent);
						finish();
					} else {
						// On a refusal the server's msg is shown and the form stays open.
						ToastUtil.showCenterToast(ApplyLowActivity.this, vo.getMsg());
					}
				} catch (Exception e) {
					// A reply that fails to parse is reported as a network error.
					ToastUtil.showCenterToast(ApplyLowActivity.this, "网络异常");
				}

			}

		});
	}

	private void initChileViews() {
		// One params object is shared by every label; its margins are raw pixels, while the
		// padding is converted from dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;

		for (int i = 0; i < mUnits.size(); i++) {
			final TextView view = new TextView(this);
			view.setTypeface(mTypeface);

			// The click handler compares these ids to learn which mUnits entry was tapped.
			view.setId(i);
			if (i == 0) {
				view.setText(mUnits.get(0).getDanweimingcheng());
			} else {
				// Other labels read "name(factor + entry 0's name)", with the factor trimmed by
				// StringUtil.cutPoint.
				view.setText(mUnits.get(i).getDanweimingcheng() + "(" + StringUtil.cutPoint(mUnits.get(i).getZheheliang()) + mUnits.get(0).getDanweimingcheng() + ")");
			}
			view.setTextColor(Color.BLACK);
			view.setPadding(DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 4), DisplayUtil.dip2px(this, 12), DisplayUtil.dip2px(this, 4));
			// A unit whose name equals changyongdanwei is preselected and fills both price fields.
			// If several match, the last one wins. If none match, mSelectUnit stays null until a
			// click, and the submit button asks for one first.
			if (goodDetailBean.getChangyongdanwei().equals(mUnits.get(i).getDanweimingcheng())) {
				mSelectUnit = mUnits.get(i);
				view.setBackground(getResources().getDrawable(R.drawable.unit_selected_shape));
				view.setTextColor(Color.WHITE);
				et_price.setText(StringUtil.save2Point(calculateUnitPirce(goodDetailBean.getXiaoshoujia(), mUnits.get(i).getZheheliang())));
				tv_price.setText(StringUtil.save2Point(calculateUnitPirce(goodDetailBean.getXiaoshoujia(), mUnits.get(i).getZheheliang())));
			} else {
				view.setBackground(getResources().getDrawable(R.drawable.unit_nor_shape));
			}

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Every label is reset to the unselected look, and the one whose id matches
					// supplies mSelectUnit. This assumes layout_flow holds only these labels,
					// added in mUnits order; if none matches, clickItem stays 0.
					int count = layout_flow.getChildCount();
					int clickItem = 0;
					for (int i = 0; i < count; i++) {
						((TextView) layout_flow.getChildAt(i)).setTextColor(Color.BLACK);
						layout_flow.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.unit_nor_shape));

						if (layout_flow.getChildAt(i).getId() == view.getId()) {
							clickItem = i;
							mSelectUnit = mUnits.get(i);
						}
					}

					view.setBackground(getResources().getDrawable(R.drawable.unit_selected_shape));
					((TextView) view).setTextColor(Color.WHITE);
					// Both fields get the tapped unit's price, so a price typed before the tap is
					// overwritten.
					tv_price.setText(StringUtil.save2Point(calculateUnitPirce(goodDetailBean.getXiaoshoujia(), mUnits.get(clickItem).getZheheliang())));
					et_price.setText(StringUtil.save2Point(calculateUnitPirce(goodDetailBean.getXiaoshoujia(), mUnits.get(clickItem).getZheheliang())));
				}
			});

			layout_flow.addView(view, lp);
		}
	}

	/**
	 * 计算单位价格
	 */
	private String calculateUnitPirce(String price, String num) {
		// Returns price times the unit's factor, divided by the product's own getZheheliang. For
		// example, price "10", unit factor "12" and product factor "6" give 10 * 12 / 6 = 20.0,
		// returned as "20.0" for callers to format with save2Point. Text that is not a number
		// makes Float.valueOf throw NumberFormatException.
		float p = Float.valueOf(price);
		float n = Float.valueOf(num);
		float totalPrice = (p * n) / Float.parseFloat(goodDetailBean.getZheheliang());
		return String.valueOf(totalPrice);
	}

}
