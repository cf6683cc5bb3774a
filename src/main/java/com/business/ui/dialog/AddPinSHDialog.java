/*
 * Pop-up for joining an offer. It shows the product name, a unit price and a running total that
 * follows the box count chosen in the number editor. Confirming posts the user id, offer guid, box
 * count and deposit amount. On success it opens PayConfirmActivity with the amount and guid
 * returned by the server. Only the constructor that takes a bean stores the bean and the context
 * that onCreate and the request rely on; the other constructors leave both unset.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.business.application.AppContext;
import com.business.bean.RenGouObj;
import com.business.bean.RequestAddPSHBean;
import com.business.bean.ResponseBaoPinBean;
import com.business.ui.activity.PayConfirmActivity;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.DialogNumEditView;
import com.business.vo.ResponseAddCartVO;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * 加入品尚会
 */
public class AddPinSHDialog extends Dialog implements View.OnClickListener {
	private SimpleDraweeView headImg;
	private TextView title, price, totalPrice, xiaoji, numTitle;
	private ImageView closeImg;
	private Button confirmBtn;
	private DialogNumEditView numEditView;
	private AppContext mAppContext;
	private Typeface typeface;
	private RequestQueue mQueue;
	private ResponseBaoPinBean bean;
	private Context context;
	
	/**
	 * Use this constructor. The bean supplies the name, prices and guid, and the context serves
	 * the progress dialog, the toasts and the start of the payment screen.
	 */
	public AddPinSHDialog(Context context, int theme,ResponseBaoPinBean bean) {
		super(context, theme);
		this.context = context;
		this.bean = bean;
	}

	public AddPinSHDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AddPinSHDialog(Context context, int theme) {
		super(context, theme);
	}

	public AddPinSHDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pinsh_pop);
		// The application object provides both the typeface and the user id sent in the request.
		mAppContext = (AppContext) getContext().getApplicationContext();
		typeface = mAppContext.getTypeface();
		mQueue = Volley.newRequestQueue(getContext());
		initView();
	}

	private void initView() {
		headImg = (SimpleDraweeView) findViewById(R.id.
				dpp_img);
		title = (TextView) findViewById(R.id.dpp_name);
		price = (TextView) findViewById(R.id.dpp_price);
		closeImg = (ImageView) findViewById(R.id.dpp_close);
		xiaoji = (TextView) findViewById(R.id.dpp_xiaoji);
		confirmBtn = (Button) findViewById(R.id.dpp_confirm);
		numEditView = (DialogNumEditView) findViewById(R.id.dpp_numedit);
		totalPrice = (TextView) findViewById(R.id.dpp_totalprice);
		numTitle = (TextView) findViewById(R.id.dpp_num_title);
		
		title.setTypeface(typeface);
		price.setTypeface(typeface);
		totalPrice.setTypeface(typeface);
		confirmBtn.setTypeface(typeface);
		xiaoji.setTypeface(typeface);
		numTitle.setTypeface(typeface);
		
		numEditView.setTypeface(typeface);
		closeImg.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
		title.setText(bean.getProductName()+" (箱)");
		price.setText(StringUtil.save2Point(bean.getMaxPrice()));
		// The total starts equal to one unit price and is formatted by save2Point, like the price
		// above it.
		totalPrice.setText(StringUtil.save2Point(bean.getMaxPrice()));
		
		numEditView.setClickListener(new DialogNumEditView.OnEditClickListener() {
			@Override
			public void onValueChange(String value) {
				// Recomputes the total from the new count. For example, a value of "3" with a max
				// price of "12.50" gives 37.5, shown as raw float text without the two-decimal
				// formatting used at start. A value that is not a number throws
				// NumberFormatException here.
				float num = Float.parseFloat(value);
				float price = Float.parseFloat(bean.getMaxPrice());
				float total = num * price;
				totalPrice.setText(total+"");
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dpp_close :
			dismiss();
			break;
		case R.id.dpp_confirm :
			addCart();
			break;
		default :
			break;
		}
	}
	
	/**
	 * Multiplies the two numeric strings as doubles and returns the product as text; for example,
	 * "2.5" and "4" give "10.0".
	 */
	private String calculateUnitPirce(String price,String num){
		double p = Double.parseDouble(price);
		double n = Double.parseDouble(num);
		double total = p * n;
		return String.valueOf(total);
	}
	
	
	
	public interface OnCartChangeListener{
		public void onChange(ResponseAddCartVO cart,int position,int count);
	}

	// 对外暴露的接口
	public OnCartChangeListener  mListener;
	public void setListener(OnCartChangeListener  listener) {
		mListener = listener;
	}
	
	/**
	 * 入股
	 */
	private void addCart(){
		// The progress dialog opened here is closed in both callbacks, on error and on response.
		PromptUtils.showCenterProgressDialog(context);
		RequestAddPSHBean requestBean = new RequestAddPSHBean();
		requestBean.setGuid_user(mAppContext.getUserId_2());
		requestBean.setGuid_psh(bean.getPshGuid());
		requestBean.setXiangshu(numEditView.getNum());
		// The deposit sent comes from getPrice(), a different getter from the getMaxPrice() shown
		// in the dialog.
		requestBean.setBaozhnengjine(bean.getPrice());
		
		String url = "http://shop.example/Postc.aspx?oper=renGou";
		Log.i("TAG", JsonUtils.toJson(requestBean));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(requestBean), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				PromptUtils.closeCustomDialog();
			}

			@Override
			public void onResponse(String result) {
				Log.i("TAG", result);
				// Closes the progress dialog before parsing, so it is gone whether the result is a
				// failure message or a success.
				PromptUtils.closeCustomDialog();
				ResponseBaseVO vo = JsonUtils.fromJson(result, ResponseBaseVO.class);
				if (!vo.isOk()) {
					ToastUtil.showCenterToast(context, vo.getMsg());
					return;
				}
				// On success the obj payload is parsed as RenGouObj, and its amount and guid are
				// passed to the payment screen as the "price" and "guid" extras. The dialog itself
				// stays open.
				RenGouObj renGou = JsonUtils.fromJson(vo.getObj(), RenGouObj.class);
				
				Intent intent = new Intent(context,PayConfirmActivity.class);
				intent.putExtra("price", renGou.getJine());
				intent.putExtra("guid", renGou.getGuidid());
				context.startActivity(intent);
				
			}
		});
	}
}
