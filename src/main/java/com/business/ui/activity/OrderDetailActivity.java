/*
 * Lists the goods of one bill, fetched with a GET request for the "billId" intent extra, under a
 * bar showing the cart count and total from the app context. onCreate runs initView before init,
 * because init attaches the badge and listeners to views found there. It then starts the request
 * and fills the badge. startAnimation flies a copy of a product image from a given screen point
 * toward the cart icon on a transparent layer added over the window.
 */
package com.business.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.adapter.OrderDetailListAdapter;
import com.business.bean.OrderGood;
import com.business.bean.OrderManagerGoodBean;
import com.business.util.DisplayUtil;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.BadgeView;
import com.business.view.TopBarLayout;
import com.business.vo.ResponseOrderGoodVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	private ListView mListView;
	private TopBarLayout mTopBarLayout;
	private ProgressBar mProgressBar;
	private OrderDetailListAdapter mAdapter;
	private List<OrderGood> mList;
	/**
	 * Appended unencoded to the query string of the detail request.
	 */
	private String mBillId;
	private BadgeView badgeView;
	private ImageView mCartImg;
	private ViewGroup animLayout;
	private TextView mCattPrice;
	private Button mCalculateBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		
		mBillId = getIntent().getStringExtra("billId");

		initView();
		init();
		onGetOrderDetail();
		
		// The badge is shown unless the cart count is null or "0". The total is shown formatted to
		// two decimals only when non-empty.
		String number = mAppContext.getCartSize();
		String totalPrice = mAppContext.getCartPrice();
		
		if (number != null && !"0".equals(number)) {
			showBadgeView(number);
		} else {
			hideBadgeView();
		}
		
		if (!StringUtil.isEmpty(totalPrice)) {
			mCattPrice.setText(StringUtil.save2Point(totalPrice));
		}
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.order_detail_listview);
		mTopBarLayout = (TopBarLayout) findViewById(R.id.order_detail_topbar);
		mProgressBar = (ProgressBar) findViewById(R.id.order_detail_progressbar);
		mCartImg = (ImageView) findViewById(R.id.categood_cart_img);
		mCattPrice = (TextView) findViewById(R.id.categood_price);
		mCalculateBtn = (Button) findViewById(R.id.categood_calculate);
	}

	private void init() {
		badgeView = new BadgeView(this, mCartImg);
		badgeView.setTextSize(10);
		badgeView.setTypeface(mTypeface);
		
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Both the cart icon and the calculate button open CartActivity.
		mCartImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.forwardIntent(OrderDetailActivity.this,CartActivity.class);
			}
		});
		
		mCalculateBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.forwardIntent(OrderDetailActivity.this,CartActivity.class);
			}
		});
		
		mTopBarLayout.setTopbarTitle("订单详情");
		mTopBarLayout.setTextViewStyle(mTypeface);
		mTopBarLayout.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 获取订单详情
	 */
	private void onGetOrderDetail() {
		// The progress bar is hidden in both callbacks. onError shows nothing else.
		mProgressBar.setVisibility(View.VISIBLE);
		String url = "http://api.example/app.aspx?oper=get_bills_info&guid_bills=" + mBillId;
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						mProgressBar.setVisibility(View.GONE);
						try {
							ResponseOrderGoodVO vo = JsonUtils.fromJson(response, ResponseOrderGoodVO.class);
							mList = vo.getDt();
							// Each good with a real directory and file name (neither "-") gets an
							// image URL of the form directory/file plus a fixed size suffix.
							for (OrderGood bean : mList) {
								if (!"-".equals(bean.getMulu())
										&& !"-".equals(bean.getFile_name())) {
									bean.setImageUrl("http://cdn.example/"
											+ bean.getMulu() + "/"
											+ bean.getFile_name() + "@100h_100w_1e_1c");
								}
							}
							// The adapter gets a fresh parse of the response's "dt" array as
							// OrderManagerGoodBean items, while mList keeps the OrderGood objects
							// from the first parse.
							mAdapter = new OrderDetailListAdapter(OrderDetailActivity.this, JsonUtils.fromJsonList(new JSONObject(response).getString("dt"), OrderManagerGoodBean.class));
							mListView.setAdapter(mAdapter);
						} catch (Exception e) {
							ToastUtil.showCenterToast(OrderDetailActivity.this, "网络异常");
						}
					}
				});
	}
	
	
	public void showBadgeView(String str){
		badgeView.setText(str);
		badgeView.show();
	}
	
	public void hideBadgeView(){
		badgeView.hide();
	}
	
	/**
	 * Sets the text as given, without the two-decimal formatting used in onCreate. Empty input
	 * leaves the old price.
	 */
	public void refeshTotalPrice(String price){
		if (!StringUtil.isEmpty(price)) {
			mCattPrice.setText(price);
		}
	}
	
	/**
	 * 动画效果
	 */
	public void startAnimation(int x, int y,String imageUrl,int imageSize){
		int[] location = new int[2];
		location[0] = x;
		location[1] = y;

		int width = DisplayUtil.dip2px(this, imageSize);
		
		View view = LayoutInflater.from(this).inflate(R.layout.layout_animation_imageview, null);
		SimpleDraweeView imageView = (SimpleDraweeView)view.findViewById(R.id.anim_imageview);
		if (!StringUtil.isEmpty(imageUrl)) {
			imageView.setImageURI(Uri.parse(imageUrl));
		}
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width,width));
		
		setAnim(view,location);
	}
	
	/**
	 * 创建imageview动画层
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-window transparent LinearLayout to the decor view so the flying image can
		// cross every other view. Each call adds a new layer.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(OrderDetailActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 添加view到动画层中
	 * @param vg  anim layout
	 * @param view  view
	 * @param loc  location
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] loc) {
		// The start point is applied as left and top margins inside the full-window layer.
		int x = loc[0];
		int y = loc[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	
	private void setAnim(final View v, int[] startLocation) {
		animLayout = null;
		animLayout = createAnimLayout();
		animLayout.addView(v);
		final View view = addViewToAnimLayout(animLayout, v,startLocation);
		int[] endLocation = new int[2];
		mCartImg .getLocationOnScreen(endLocation);
		// The offset goes from the start point to the cart icon, shifted 30dp right. For example,
		// start (100, 800), cart (600, 1800) and 30dp = 90px give endX 590 and endY 1000.
		int endX = endLocation[0] - startLocation[0] + DisplayUtil.dip2px(this, 30);
		int endY = endLocation[1] - startLocation[1];
		
		// X moves linearly while Y accelerates, so the image travels a curve that drops faster
		// near the cart.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// Shrinks to 30% about the default pivot, the view's top-left corner.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f,0.3f);

		// false lets each child keep its own interpolator. The 600 ms duration is applied to all
		// three.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(600);// 动画的执行时间
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is hidden when the animation ends, but it stays in its layer.
				v.setVisibility(View.GONE);
			}
		});
	}

}
