/*
 * Runs the home screen: it sizes a header slideshow to the screen width, then fetches ads and a
 * product category list with two asynchronous POSTs. It shows the categories in a horizontal strip
 * linked to a ViewPager, with one TabFragment page per category. mCategorys, currentSotrName, the
 * stock switch and the AppContext values are shared between the click handlers and the pager
 * adapter. Changing any of them rebuilds the pager through setCategoryAdapter, which does nothing
 * until the first category response arrives. The class also offers city-switch and update dialogs,
 * plus a check for whether the location city changed.
 */
package com.business.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.business.adapter.GalleryCategoryAdapter;
import com.business.application.AppContext;
import com.business.bean.AdBean;
import com.business.bean.Category;
import com.business.bean.GoodBean;
import com.business.ui.activity.CategoryActivity;
import com.business.ui.activity.CitySelectedActivity;
import com.business.ui.activity.CollectionActivity;
import com.business.ui.activity.FeedbackActivity;
import com.business.ui.activity.MessageActivity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.PurchaseActivity;
import com.business.ui.activity.SearchActivity;
import com.business.ui.dialog.CitySwitchDialog;
import com.business.ui.dialog.ForcedVersionDialog;
import com.business.ui.dialog.UpdateVersionDialog;
import com.business.util.Constant;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.SlideShowView;
import com.business.view.StickyNavLayout;
import com.business.vo.ResponseBaseVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tappable header view, so onClick tells them apart by view
 * id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	private ViewPager viewPager;
	private Switch mSwitch;
	private SlideShowView slideShowView;
	private LinearLayout layout_search;
	private LinearLayout layout_new, layout_hot, layout_recommend, layout_msg;
	private ImageView img_daigou, img_shuiguo, img_jinkou;
	private View line_new, line_hot, line_recommend;
	private LinearLayout layout_home_bar;
	private LinearLayout layout_purchase, layout_order, layout_quick,
			layout_collection, layout_feedback;
	private TextView tv_new, tv_hot, tv_recommend, tv_msg, tv_scan;
	// 当前类别，默认为新货上架
	private String currentSotrName = "新货上架";

	private TextView tv_switch;
	private RecyclerView recyclerView_category;
	private GalleryCategoryAdapter categoryAdapter;
	private List<GoodBean> mGoodList;

	/**
	 * Null until the first successful category response. Index 0 is always the added "全部" entry,
	 * and each index is both a pager position and a strip position.
	 */
	private List<Category> mCategorys;

	private StickyNavLayout stickyNavLayout;

	/**
	 * slideHeight is the slideshow height in pixels. It is also the scroll distance over which the
	 * top bar fades in.
	 */
	private int screenWidth, slideHeight;

	private SwipeRefreshLayout swipeRefreshLayout;
	private ImageView img_scan, img_msg;
	private View layout_bar_bg;
	private CitySwitchDialog mDialog;
	private AppContext mAppContext;
	/** 访问网络的类型 **/
	private String[] sorts = new String[] { "新货上架", "热销排名", "爆款推荐" };
	private MyAdapter mPagerAdapter;
	/**
	 * Holds only the pages the current adapter built, so setCategoryAdapter can remove exactly
	 * those when it rebuilds the pager.
	 */
	private List<Fragment> mPages = new ArrayList<Fragment>();// pages getItem built

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contactsLayout = inflater.inflate(R.layout.fragment_home,
				container, false);
		// Must be read before initView, because initView derives slideHeight from it.
		screenWidth = DisplayUtil.getScreenWidth(getActivity());
		initView(contactsLayout);
		mAppContext = (AppContext) getActivity().getApplication();
		// Seeds the shared state with the default sort and the in-stock flag set to true; the flag
		// changes only when the switch is toggled.
		mAppContext.setCategory(currentSotrName);
		mAppContext.setIsYouHuo(true);
		showRefresh();
		return contactsLayout;
	}

	/**
	 * 显示刷新
	 */
	protected void showRefresh() {
		// Posting runs the body after the view is attached. The two requests then run side by
		// side, and whichever answers first stops the spinner.
		swipeRefreshLayout.post(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
				getHomeHeader();
				getCategory();
			}
		});
	}

	private void initView(View contactsLayout) {
		viewPager = (ViewPager) contactsLayout
				.findViewById(R.id.id_stickynavlayout_viewpager);
		mSwitch = (Switch) contactsLayout.findViewById(R.id.home_new_switch);
		slideShowView = (SlideShowView) contactsLayout
				.findViewById(R.id.home_slideshowview);
		layout_msg = (LinearLayout) contactsLayout
				.findViewById(R.id.home_bar_msg_layout);
		img_daigou = (ImageView) contactsLayout.findViewById(R.id.home_daigou_img);
		img_shuiguo = (ImageView) contactsLayout
				.findViewById(R.id.home_shuiguo_img);
		img_jinkou = (ImageView) contactsLayout
				.findViewById(R.id.home_jinkou_img);

		// The cast requires the slideshow's parent in the layout to be a LinearLayout; any other
		// parent throws a ClassCastException here.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideShowView
				.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

		layout_purchase = (LinearLayout) contactsLayout
				.findViewById(R.id.home_purchase_layout);
		layout_order = (LinearLayout) contactsLayout
				.findViewById(R.id.home_order_layout);
		layout_quick = (LinearLayout) contactsLayout
				.findViewById(R.id.home_quick_layout);
		layout_collection = (LinearLayout) contactsLayout
				.findViewById(R.id.home_collection_layout);
		layout_feedback = (LinearLayout) contactsLayout
				.findViewById(R.id.home_feedback_layout);

		// Height follows width, e.g. 1080 / 2.07 = 521.7, which truncates to 521 px.
		slideHeight = (int) (screenWidth / 2.07);
		layoutParams.height = slideHeight;
		slideShowView.setLayoutParams(layoutParams);

		layout_new = (LinearLayout) contactsLayout
				.findViewById(R.id.home_new_title_layout);
		layout_hot = (LinearLayout) contactsLayout
				.findViewById(R.id.home_new_hot_layout);
		layout_recommend = (LinearLayout) contactsLayout
				.findViewById(R.id.home_new_recommend_layout);
		tv_new = (TextView) contactsLayout.findViewById(R.id.home_new_title_tv);
		tv_hot = (TextView) contactsLayout.findViewById(R.id.home_new_hot_tv);
		tv_recommend = (TextView) contactsLayout
				.findViewById(R.id.home_new_recommend_tv);
		line_new = (View) contactsLayout.findViewById(R.id.home_new_title_line);
		line_hot = (View) contactsLayout.findViewById(R.id.home_new_hot_line);
		line_recommend = (View) contactsLayout
				.findViewById(R.id.home_new_recommend_line);
		layout_search = (LinearLayout) contactsLayout
				.findViewById(R.id.home_bar_search_layout);
		tv_switch = (TextView) contactsLayout.findViewById(R.id.home_switch_tv);

		layout_new.setOnClickListener(this);
		layout_recommend.setOnClickListener(this);
		layout_hot.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		layout_purchase.setOnClickListener(this);
		layout_order.setOnClickListener(this);
		layout_quick.setOnClickListener(this);
		layout_collection.setOnClickListener(this);
		layout_feedback.setOnClickListener(this);
		layout_msg.setOnClickListener(this);
		img_daigou.setOnClickListener(this);
		img_shuiguo.setOnClickListener(this);
		img_jinkou.setOnClickListener(this);

		recyclerView_category = (RecyclerView) contactsLayout.findViewById(R.id.home_category);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView_category.setLayoutManager(linearLayoutManager);

		stickyNavLayout = (StickyNavLayout) contactsLayout
				.findViewById(R.id.stickyNavLayout);
		swipeRefreshLayout = (SwipeRefreshLayout) contactsLayout
				.findViewById(R.id.home_refreshlayout);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
				R.color.home_title_background);// 设置进度View的背景色
		swipeRefreshLayout
				.setColorSchemeResources(com.mingle.sweetsheet.R.color.white);
		// y is the scroll offset. Below slideHeight, the bar background alpha is y / slideHeight.
		// With slideHeight 521 and y 260, alpha is about 0.5, and since 521 / 2 is 260 by integer
		// division, y 260 already picks the dark icons. At or past slideHeight nothing is updated,
		// so the last alpha stays.
		stickyNavLayout.setRefresh(new StickyNavLayout.OnChangeRefresh() {
			@Override
			public void onEnable(boolean isEnable, int y) {
				swipeRefreshLayout.setEnabled(isEnable);
				if (y < slideHeight) {
					if(y<slideHeight/2){
						img_msg.setImageResource(R.drawable.home_bar_msg_white);
						img_scan.setImageResource(R.drawable.home_bar_scan_white);
						tv_msg.setTextColor(getResources().getColor(com.mingle.sweetsheet.R.color.white));
						tv_scan.setTextColor(getResources().getColor(com.mingle.sweetsheet.R.color.white));
					}else{
						img_scan.setImageResource(R.drawable.home_bar_scan);
						img_msg.setImageResource(R.drawable.home_bar_msg);
						tv_msg.setTextColor(getResources().getColor(R.color.black));
						tv_scan.setTextColor(getResources().getColor(R.color.black));
					}
					layout_bar_bg.setAlpha((float) y / slideHeight);
				}
			}
		});
		// Pull-to-refresh repeats the same two requests. The layout already shows its own spinner,
		// so setRefreshing(true) is not needed here.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getHomeHeader();
				getCategory();
			}
		});

		img_scan = (ImageView) contactsLayout.findViewById(R.id.home_bar_scan_img);
		img_msg = (ImageView) contactsLayout.findViewById(R.id.home_bar_msg_img);
		tv_scan = (TextView) contactsLayout.findViewById(R.id.home_bar_scan_tv);
		tv_msg = (TextView) contactsLayout.findViewById(R.id.home_bar_msg_tv);
		layout_bar_bg = (View) contactsLayout
				.findViewById(R.id.home_bar_bg_layout);
		layout_home_bar = (LinearLayout) contactsLayout.findViewById(R.id.home_bar_layout);

		// Keeps up to three pages on each side of the current one alive, so nearby category pages
		// are not rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// categoryAdapter exists only after the categories have loaded. Until then a page
				// change has no strip to highlight.
				if (categoryAdapter != null) {
					categoryAdapter.setItem(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The flag goes to AppContext and the pager is rebuilt, because each TabFragment reads
		// mSwitch.isChecked() only when getItem creates it.
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tv_switch.setText("有货");
				} else {
					tv_switch.setText("全部");
				}
				mAppContext.setIsYouHuo(isChecked);
				setCategoryAdapter();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each case either opens a screen, shows a toast, or switches the sort tab; ids not listed
		// fall through to do nothing.
		switch (v.getId()) {
		case R.id.home_purchase_layout:
			startActivity(new Intent(getActivity(), PurchaseActivity.class));
			break;
		case R.id.home_order_layout:
			Intent intent4 = new Intent(getActivity(), OrderManagerActivity.class);
			intent4.putExtra("status", "我的订单");
			intent4.putExtra("index", 0);
			startActivity(intent4);
			break;
		case R.id.home_quick_layout:
			ToastUtil.showCenterToast(getActivity(), "功能开发中......");
			break;
		case R.id.home_collection_layout:
			startActivity(new Intent(getActivity(), CollectionActivity.class));
			break;
		case R.id.home_feedback_layout:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		case R.id.home_daigou_img:
			// The three image tiles open the same activity and differ only in the index extra they
			// pass.
			Intent intent = new Intent(getActivity(),
					CategoryActivity.class);
			intent.putExtra("index", 2);
			startActivity(intent);
			break;
		case R.id.home_shuiguo_img:
			Intent intent1 = new Intent(getActivity(),
					CategoryActivity.class);
			intent1.putExtra("index", 3);
			startActivity(intent1);
			break;
		case R.id.home_jinkou_img:
			Intent intent2 = new Intent(getActivity(),
					CategoryActivity.class);
			intent2.putExtra("index", 1);
			startActivity(intent2);
			break;
		// Every sort tab first greys all titles, then highlights itself. The pager is rebuilt only
		// if the sort actually changed, so tapping the active tab just repaints it.
		case R.id.home_new_title_layout:
			resetTitle();
			tv_new.setTextColor(getResources().getColor(R.color.black));
			line_new.setVisibility(View.VISIBLE);
			if (!currentSotrName.equals(sorts[0])) {
				currentSotrName = sorts[0];
				mAppContext.setCategory(currentSotrName);
				resetViewPager();
			}
			break;
		case R.id.home_new_hot_layout:
			resetTitle();
			tv_hot.setTextColor(getResources().getColor(R.color.black));
			line_hot.setVisibility(View.VISIBLE);
			if (!currentSotrName.equals(sorts[1])) {
				currentSotrName = sorts[1];
				mAppContext.setCategory(currentSotrName);
				resetViewPager();
			}
			break;
		case R.id.home_new_recommend_layout:
			resetTitle();
			tv_recommend.setTextColor(getResources().getColor(R.color.black));
			line_recommend.setVisibility(View.VISIBLE);
			if (!currentSotrName.equals(sorts[2])) {
				currentSotrName = sorts[2];
				mAppContext.setCategory(currentSotrName);
				resetViewPager();
			}
			break;
		case R.id.home_bar_search_layout:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.home_bar_msg_layout:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all three sort tabs in their unselected look, ready for the caller to highlight one.
	 */
	private void resetTitle() {
		tv_new.setTextColor(getResources().getColor(R.color.gray));
		tv_recommend.setTextColor(getResources().getColor(R.color.gray));
		tv_hot.setTextColor(getResources().getColor(R.color.gray));
		line_recommend.setVisibility(View.INVISIBLE);
		line_hot.setVisibility(View.INVISIBLE);
		line_new.setVisibility(View.INVISIBLE);
	}

	/**
	 * 重置网络请求
	 */
	private void resetViewPager() {
		// A rebuild makes fresh pages that pick up the current currentSotrName and switch state.
		setCategoryAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 显示定位弹出框
	 */
	public void showDialogWindow(final String addressName, final int flag) {
		// One dialog is reused across calls, but its listener is replaced each time, so confirm
		// acts on the latest addressName and flag.
		if (mDialog == null) {
			mDialog = new CitySwitchDialog(getActivity(), R.style.BaseDialog);
		}
		mDialog.setCanceledOnTouchOutside(true);
		Window window = mDialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		mDialog.setListener(new CitySwitchDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				// flag 0 sends the user to city selection with the located city. Any other flag
				// adopts addressName as the chosen city and clears mGoodList if one exists.
				if (flag == 0) {
					Intent intent = new Intent(mDialog.getContext(),
							CitySelectedActivity.class);
					intent.putExtra("cityname", mAppContext.getLoactionCity());
					mDialog.getContext().startActivity(intent);
				} else {
					mAppContext.setAddressName(addressName);
					if (mGoodList != null) {
						mGoodList.clear();
					}
				}
				mDialog.dismiss();
			}
		});
		mDialog.show();

		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
		// The width is the screen width minus 140 dp. If 140 dp comes to 420 px on a 1080 px
		// screen, the dialog is 660 px wide.
		lp.width = display.getWidth() - DisplayUtil.dip2px(getActivity(), 140.0F);
		mDialog.getWindow().setAttributes(lp);
		// The title is set after show and is chosen by the same flag that the confirm action
		// checks.
		if (flag == 0) {
			mDialog.setTitleText("您当前所在的城市没有开通,请跳到城市选择页面选择城市！");
		} else {
			mDialog.setTitleText("您当前选择的城市为" + mAppContext.getAddresName()
					+ ",是否切换至" + addressName + "?");
		}
	}

	private void getHomeHeader() {
		// Both requests share the base URL and suffix and differ only in the oper query value;
		// each posts an empty body.
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getpifaad";
		OkHttpClientManager.postAsyn(url, "",
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						swipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						swipeRefreshLayout.setRefreshing(false);
						// A parse failure or a null vo ends in the catch, so any malformed reply
						// shows the generic network toast.
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response,
									ResponseBaseVO.class);
							if (vo.isOk()) {
								List<AdBean> list = JsonUtils.fromJsonList(
										vo.getObj(), AdBean.class);
								// On success the parsed ad list is handed straight to the
								// slideshow.
								slideShowView.setData(list);
							} else {
								ToastUtil.showCenterToast(getActivity(),
										vo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(getActivity(), "网络异常");
						}
					}
				});
	}

	private void getCategory() {
		String url = Constant.BASE_URL + Constant.SHFFIX_FOUR
				+ "oper=getproductfenlei";
		OkHttpClientManager.postAsyn(url, "",
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						swipeRefreshLayout.setRefreshing(false);

					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						// The spinner is stopped before the isAdded check, so it stops even when
						// the result is then dropped.
						swipeRefreshLayout.setRefreshing(false);
						// A home left or recreated meanwhile has no pager to fill.
						if (!isAdded()) {
							return;
						}
						try {
							ResponseBaseVO vo = JsonUtils.fromJson(response,
									ResponseBaseVO.class);
							if (vo.isOk()) {
								mCategorys = JsonUtils.fromJsonList(
										vo.getObj(), Category.class);
								// Adds the "全部" entry at index 0, so a server list of 5 gives 6
								// pages. Each response builds a new list, so the entry is never
								// added twice.
								Category category= new Category();
								category.setFenlei("全部");
								mCategorys.add(0,
										category);
								setCategoryAdapter();
							} else {
								ToastUtil.showCenterToast(getActivity(),
										vo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(getActivity(), "网络异常");
						}
					}
				});
	}

	private void setCategoryAdapter() {
		// The switch and the sort tabs can come before the categories have arrived.
		if (mCategorys == null) {
			return;
		}
		// A new strip adapter is made on every rebuild, and tapping a strip item moves the pager
		// to the same position.
		categoryAdapter = new GalleryCategoryAdapter(getActivity(), mCategorys);
		categoryAdapter
				.setOnItemClickLitener(new GalleryCategoryAdapter.OnItemClickLitener() {
					@Override
					public void onItemClick(View view, int position) {
						viewPager.setCurrentItem(position);
					}
				});
		recyclerView_category.setAdapter(categoryAdapter);
		// The pages of the last adapter go, or the new one would take them back by their tags
		// without getItem, each at the page it had loaded up to.
		if (mPagerAdapter != null) {
			// The pager is detached first, then the recorded pages are removed synchronously, so
			// they are gone before the new adapter looks fragments up. AllowingStateLoss lets this
			// run even after the state has been saved.
			viewPager.setAdapter(null);
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			for (Fragment page : mPages) {
				transaction.remove(page);
			}
			transaction.commitNowAllowingStateLoss();
			// After clearing, mPages will hold only pages built by the new adapter.
			mPages.clear();
		}
		mPagerAdapter = new MyAdapter(getChildFragmentManager());
		viewPager.setAdapter(mPagerAdapter);
	}

	public boolean isLocationChange(String city) {
		// The first call, with nothing stored, records city and returns true. For example, with
		// "A" stored, passing "B" stores "B" and returns true, and passing "B" again returns
		// false.
		String lastCity = mAppContext.getLastLocationCity();
		if (StringUtil.isEmpty(lastCity)) {
			mAppContext.setLastLocationCity(city);
			return true;
		} else {
			if (lastCity.equals(city)) {
				return false;
			} else {
				mAppContext.setLastLocationCity(city);
				return true;
			}
		}
	}

	public void showMessageTip() {
	}

	public void hideMessageTip() {
	}

	/**
	 * Page count and titles come from mCategorys, so this adapter is created only after
	 * setCategoryAdapter has checked that list for null.
	 */
	public class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mCategorys.get(position).getFenlei();
		}

		@Override
		public int getCount() {
			return mCategorys.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment with the page's tag exists.
			// Each new page gets the current sort, its category name and the switch state, and is
			// recorded in mPages.
			Fragment page = TabFragment.newInstance(currentSotrName, mCategorys
					.get(position).getFenlei(), mSwitch.isChecked());
			mPages.add(page);
			return page;
		}
	}

	/**
	 * 强制更新
	 */
	public void showForcedUpdateDialog() {
		// A new dialog on every call. Touching outside does not close it, so the confirm button is
		// the only exit defined here.
		final ForcedVersionDialog dialog = new ForcedVersionDialog(getActivity(),
				R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new ForcedVersionDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				// Confirm dismisses the dialog and opens the download page through ACTION_VIEW,
				// which lets the system pick an app to show it.
				dialog.dismiss();
				Uri uri = Uri.parse("http://www.shop.example/app.htm");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		dialog.show();
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Same width rule as the city dialog: screen width minus 140 dp.
		lp.width = display.getWidth() - DisplayUtil.dip2px(getActivity(), 140.0F);
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * 非强制更新
	 */
	public void showVersionDialog() {
		// Unlike the forced version, touching outside closes this one. The confirm path is the
		// same.
		final UpdateVersionDialog dialog = new UpdateVersionDialog(getActivity(),
				R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.setListener(new UpdateVersionDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				Uri uri = Uri.parse("http://www.shop.example/app.htm");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		dialog.show();
		WindowManager windowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Uses the same width rule as the other two dialogs and is applied after show, like them.
		lp.width = display.getWidth() - DisplayUtil.dip2px(getActivity(), 140.0F);
		dialog.getWindow().setAttributes(lp);
	}
}
