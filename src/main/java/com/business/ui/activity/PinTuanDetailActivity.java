/*
 * Shows the details of one offer passed in the intent extra "bean". From that object it fills in
 * the name, price, remaining stock, date range, a sales progress bar and an image gallery, and it
 * runs a countdown in tv_time. onCreate reads the bean first; initView and onSearchProvider both
 * dereference it and never check it for null. onSearchProvider posts the offer's id, and when the
 * reply parses and reports ok it fills the provider list and sets mStartPrice from the provider
 * flagged by isFaqiren. The buy button passes mBean and mStartPrice to PayConfirmActivity, and a
 * returned result code of 200 closes this screen.
 */
package com.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.ProviderAdapter;
import com.business.bean.AddPicBean;
import com.business.bean.ProviderBean;
import com.business.bean.RequestPshDetailBean;
import com.business.bean.ResponseBaoPinBean;
import com.business.bean.ResponseProviderObj;
import com.business.ui.dialog.AddPinSHDialog;
import com.business.util.DateUtil;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PromptUtils;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.ScrollListView;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PinTuanDetailActivity extends BaseActivity {

	private SimpleDraweeView img_title;
	private ProgressBar progressBar;
	private TextView tv_createdate, tv_price, tv_price_title, tv_time,
			tv_hasnum, tv_name, tv_jindu_title, tv_totalNum, tv_totalNum_title,
			tv_provider_title, tv_provider_num, tv_provider_goodNum,
			tv_provider_price, tv_current_title, tv_salenum, tv_salenum_title,
			tv_start_title, tv_start_time, tv_start_date, tv_qisong_num,
			tv_qisong_title, tv_finish_title, tv_finish_time, tv_finish_date,
			tv_work;

	private TopBarLayout layout_topbar;
	private LinearLayout layout_back, layout_buy, layout_sale, layout_img;
	/**
	 * Starts empty in onCreate and is appended to once the provider reply arrives; the adapter
	 * built in onResponse shows this same list.
	 */
	private List<ProviderBean> mProviders;
	private ProviderAdapter mProviderAdapter;
	private ScrollListView mListView;
	private Typeface mTypeface;
	private ImageView img_rule;
	/**
	 * Required extra; everything in initView and the provider request reads from it.
	 */
	private ResponseBaoPinBean mBean;
	/**
	 * Index i holds the URL for picture i of mBean.getObj(), so the two lists can be read side by
	 * side.
	 */
	private List<String> mImageUrls;
	/**
	 * Kept so onDestroy can stop the countdown; startTimer, called once from initView, is the only
	 * place that sets it.
	 */
	private CountDownTimer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tuandetail);

		// The extra must be present and of this type. A missing extra leaves mBean null and
		// initView fails on its first getter.
		mBean = (ResponseBaoPinBean) getIntent().getSerializableExtra("bean");

		mProviders = new ArrayList<ProviderBean>();

		// initView must run before initEvent, because initEvent attaches listeners to
		// layout_topbar, layout_back and layout_buy, which initView assigns.
		initView();
		initEvent();
		onSearchProvider();
	}

	private void initView() {
		img_title = (SimpleDraweeView) findViewById(R.id.td_img_title);
		progressBar = (ProgressBar) findViewById(R.id.td_progressbar);
		tv_createdate = (TextView) findViewById(R.id.td_createdate);
		tv_price = (TextView) findViewById(R.id.td_price);
		tv_price_title = (TextView) findViewById(R.id.td_price_title);
		tv_time = (TextView) findViewById(R.id.td_time);
		tv_hasnum = (TextView) findViewById(R.id.td_hasnum);
		tv_name = (TextView) findViewById(R.id.td_name);
		img_rule = (ImageView) findViewById(R.id.td_rule_img);
		tv_jindu_title = (TextView) findViewById(R.id.td_jindu_title);
		tv_totalNum = (TextView) findViewById(R.id.td_total_num);
		tv_totalNum_title = (TextView) findViewById(R.id.td_total_num_title);
		tv_provider_title = (TextView) findViewById(R.id.td_provider_title);
		tv_provider_num = (TextView) findViewById(R.id.td_provider_num);
		tv_provider_goodNum = (TextView) findViewById(R.id.td_provider_goodnum);
		tv_provider_price = (TextView) findViewById(R.id.td_provider_price);
		tv_current_title = (TextView) findViewById(R.id.td_current_tv);
		tv_salenum = (TextView) findViewById(R.id.td_current_salenum);
		tv_salenum_title = (TextView) findViewById(R.id.td_current_saletitle);
		tv_start_title = (TextView) findViewById(R.id.td_start_title);
		tv_start_time = (TextView) findViewById(R.id.td_start_time);
		tv_start_date = (TextView) findViewById(R.id.td_start_date);
		tv_work = (TextView) findViewById(R.id.td_word_title);
		tv_qisong_num = (TextView) findViewById(R.id.td_qisong_num);
		tv_qisong_title = (TextView) findViewById(R.id.td_qisong_title);
		tv_finish_title = (TextView) findViewById(R.id.td_finish_title);
		tv_finish_time = (TextView) findViewById(R.id.td_finish_time);
		tv_finish_date = (TextView) findViewById(R.id.td_finish_date);

		layout_sale = (LinearLayout) findViewById(R.id.td_sale_layout);
		mListView = (ScrollListView) findViewById(R.id.td_provider_listview);
		layout_img = (LinearLayout) findViewById(R.id.img_layout);

		tv_createdate.setTypeface(mTypeface);
		tv_price_title.setTypeface(mTypeface);
		tv_time.setTypeface(mTypeface);
		tv_hasnum.setTypeface(mTypeface);
		tv_name.setTypeface(mTypeface);
		tv_jindu_title.setTypeface(mTypeface);
		tv_totalNum_title.setTypeface(mTypeface);
		tv_provider_price.setTypeface(mTypeface);
		tv_provider_goodNum.setTypeface(mTypeface);
		tv_provider_num.setTypeface(mTypeface);
		tv_provider_title.setTypeface(mTypeface);
		tv_current_title.setTypeface(mTypeface);
		tv_salenum.setTypeface(mTypeface);
		tv_salenum_title.setTypeface(mTypeface);
		tv_start_title.setTypeface(mTypeface);
		tv_work.setTypeface(mTypeface);
		tv_finish_title.setTypeface(mTypeface);

		layout_topbar = (TopBarLayout) $(R.id.td_topbar);
		layout_back = (LinearLayout) $(R.id.td_bottom_back_layout);
		layout_buy = (LinearLayout) $(R.id.td_bottom_buy_layout);

		layout_topbar.setTopbarTitle("拼食惠详情");
		layout_topbar.setTextViewStyle(mTypeface);

		// 拼食惠名称
		tv_name.setText(mBean.getBrand() + "-" + mBean.getProductName());
		tv_price.setText(mBean.getMinPrice());
		// The remaining count is parsed as a float and then truncated, so "12.9" is shown as 12.
		// Text that is not numeric throws NumberFormatException.
		tv_hasnum.setText("剩余:"
				+ (int) Float.parseFloat(mBean.getAvailableSellNum()) + "箱");

		// The rule image is as wide as the screen and 1.47 times as tall, so a 1080px-wide screen
		// gives a height of 1587px.
		int imgHeight = (int) (1.47F * DisplayUtil
				.getScreenWidth(PinTuanDetailActivity.this));
		img_rule.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, imgHeight));

		// Keeps the text before the first "T" and swaps dashes for dots, so "YYYY-MM-DDThh:mm"
		// becomes "YYYY.MM.DD". If there is no "T", indexOf returns -1 and substring throws.
		String str_start = mBean.getStartCreateDate().substring(0,
				mBean.getStartCreateDate().indexOf("T")).replace("-", ".");
		String str_finish = mBean.getStopCreateDate().substring(0,
				mBean.getStopCreateDate().indexOf("T")).replace("-", ".");
		tv_createdate.setText(str_start + "~" + str_finish);

		// 拼食惠总量
		int totalnum = (int) (Float.parseFloat(mBean.getNumberSoldde()) + Float
				.parseFloat(mBean.getAvailableSellNum()));
		// The total is sold plus remaining, added as floats and then truncated: "30.0" and "90.5"
		// give 120.
		tv_totalNum.setText(String.valueOf(totalnum));
		// 已售数量
		int saleNum = (int) Float.parseFloat(mBean.getNumberSoldde());
		// 和进度条一致
		int progressF = (int) (((float) saleNum / (float) totalnum) * 100);
		Log.i("TAG", "progress----" + progressF);
		// Sold share as a whole percent: 30 of 120 gives 25. When totalnum is 0 the float division
		// yields NaN, and the int cast turns it into 0 instead of throwing.
		progressBar.setProgress(progressF);
		tv_salenum.setText(String.valueOf(saleNum));
		// 起送量
		int qisong = (int) Float.parseFloat(mBean.getNumberOfSpells());
		tv_qisong_num.setText(String.valueOf(qisong));

		// 开始
		String[] time_start = mBean.getStartsellDate().split("T");
		// 结束
		String[] time_end = mBean.getStopSellDate().split("T");

		// Both sell dates must have a "T" followed by at least "hh:mm". For "YYYY-MM-DDThh:mm:ss"
		// the time view gets "hh:mm" and the date view gets "MM-DD" (from index 5 on). Without a
		// "T" the split array has no index 1.
		tv_start_time.setText(time_start[1].substring(0, 5));
		tv_start_date.setText(time_start[0].substring(5, time_start[0].length()));

		tv_finish_time.setText(time_end[1].substring(0, 5));
		tv_finish_date.setText(time_end[0].substring(5, time_end[0].length()));

		List<AddPicBean> beans = mBean.getObj();
		mImageUrls = new ArrayList<String>();
		// Each picture gets a URL built from its folder and file name, and a width-to-height
		// ratio: 900 by 600 gives 1.5.
		for (AddPicBean bean : beans) {
			String url = "http://cdn.wholesale.example/" + bean.getMulu() + "/"
					+ bean.getFile_name() + "@450w";
			float radio = (float) bean.getWidth() / bean.getHeight();
			bean.setRadio(radio);
			mImageUrls.add(url);
		}
		// Picture 0 becomes the header image, so at least one picture is needed; an empty list
		// makes get(0) throw.
		img_title.setImageURI(Uri.parse(mImageUrls.get(0)));
		img_title.setAspectRatio(beans.get(0).getRadio());

		// 倒计时
		startTimer(tv_time, mBean.getCountDown());

		mImageUrls = new ArrayList<String>();
		for (AddPicBean bean : beans) {
			String url = "http://cdn.wholesale.example/" + bean.getMulu() + "/"
					+ bean.getFile_name() + "@450w";
			float radio = (float) bean.getWidth() / bean.getHeight();
			bean.setRadio(radio);
			mImageUrls.add(url);
		}
		// Both lists are passed so that URL i and ratio i describe the same picture.
		initImgs(mImageUrls, beans);
	}

	/**
	 * Starts at 1 because picture 0 is already in img_title. Each further picture gets a
	 * full-width view whose height follows its stored ratio. With a single picture, nothing is
	 * added.
	 */
	private void initImgs(List<String> imgs, List<AddPicBean> beans) {
		for (int i = 1; i < imgs.size(); i++) {
			SimpleDraweeView imgView = new SimpleDraweeView(this);
			imgView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			imgView.setAdjustViewBounds(true);
			imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgView.setAspectRatio(beans.get(i).getRadio());

			layout_img.addView(imgView);
			imgView.setImageURI(Uri.parse(imgs.get(i)));
		}
	}

	/**
	 * time is in milliseconds. The text is refreshed once a second and shows "00:00:00" when the
	 * timer finishes. onDestroy cancels it.
	 */
	private void startTimer(final TextView textView, long time) {
		CountDownTimer timer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				textView.setText(DateUtil.getTime(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				textView.setText("00:00:00");
			}
		};
		timer.start();
		mTimer = timer;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mTimer stays null if initView never reached startTimer.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * 请求代理商报价列表
	 */
	public void onSearchProvider() {
		// This dialog is closed in both onError and onResponse.
		PromptUtils.showCenterProgressDialog(this);

		String url = "http://api.wholesale.example/Postc.aspx?oper=app_psh_listget";
		// 封装请求参数
		RequestPshDetailBean params = new RequestPshDetailBean();
		// 拼食惠编号
		params.setGuid_psh(mBean.getPshGuid());
		Log.i("TAG", JsonUtils.toJson(params));
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(params),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						PromptUtils.closeCustomDialog();
						ToastUtil
								.showCenterToast(PinTuanDetailActivity.this, "网络异常");
					}

					@Override
					public void onResponse(String result) {
						Log.i("TAG", "-=-=-=" + result);
						PromptUtils.closeCustomDialog();
						ResponseProviderObj obj = null;
						// A parse failure shows a toast here. obj then stays null, so the else
						// branch below shows the same toast a second time.
						try {
							obj = JsonUtils
									.fromJson(result, ResponseProviderObj.class);
						} catch (Exception e) {
							ToastUtil.showCenterToast(PinTuanDetailActivity.this,
									"网络异常");
						}

						if (obj != null && obj.isOk()) {
							// When the reply is ok, getObj().getInfo() is assumed non-null; a null
							// there fails inside refeshProviderInfo.
							List<ProviderBean> providers = obj.getObj()
									.getInfo();
							// The summary is updated before the rows are appended. addAll adds to
							// whatever mProviders already holds, and a new adapter over that list
							// replaces the old one.
							refeshProviderInfo(providers);
							mProviders.addAll(providers);
							mProviderAdapter = new ProviderAdapter(
									PinTuanDetailActivity.this, mProviders);
							mListView.setAdapter(mProviderAdapter);
						} else {
							ToastUtil.showCenterToast(PinTuanDetailActivity.this,
									"网络异常");
						}
					}
				});
	}

	/**
	 * Sums each provider's shuliang as an int, so "12" and "8" give a total of 20; decimal text
	 * such as "12.0" makes parseInt throw. If several providers are flagged, the last one's price
	 * wins. If none is flagged, the price text and mStartPrice stay as they were.
	 */
	private void refeshProviderInfo(List<ProviderBean> providers) {
		tv_provider_num.setText(providers.size() + "个代理商报价, ");

		int total = 0;
		for (ProviderBean bean : providers) {
			total += Integer.parseInt(bean.getShuliang());
			if (bean.isFaqiren()) {
				tv_provider_price.setText("初始报价"
						+ StringUtil.save2Point(bean.getJiage()) + "元");
				setStartPrice(bean.getJiage());
			}
		}
		tv_provider_goodNum.setText("总计" + total + "箱, ");
	}

	private void initEvent() {
		layout_topbar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// mStartPrice is still null if the provider reply has not arrived or no provider was
		// flagged, and it is forwarded that way.
		layout_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PinTuanDetailActivity.this,
						PayConfirmActivity.class);
				intent.putExtra("startPrice", mStartPrice);
				intent.putExtra("bean", mBean);
				startActivityForResult(intent, 200);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any child activity that returns 200 closes this
		// screen.
		if (resultCode == 200) {
			finish();
		}
	}

	/**
	 * Opens AddPinSHDialog for the given bean. It is first laid out full width and centred; after
	 * show, its width is set to the display width minus DisplayUtil.dip2px(100f), and those
	 * attributes are written back to the window.
	 */
	public void showDialogWindow(ResponseBaoPinBean bean) {
		AddPinSHDialog dialog = new AddPinSHDialog(this, R.style.BaseDialog,
				bean);
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		dialog.show();

		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = display.getWidth()
				- DisplayUtil.dip2px(PinTuanDetailActivity.this, 100f);
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Starting price of the flagged provider, used by the buy button; null until
	 * refeshProviderInfo finds one.
	 */
	private String mStartPrice;

	public void setStartPrice(String startPrice) {
		this.mStartPrice = startPrice;
	}
}
