/*
 * Shows one merchant's goods as a paged, sortable list, with a vertical strip of category entries
 * beside it, keyword search, a status filter dialog, a cart badge and a fly-to-cart animation.
 * onCreate wires the listeners and calls getCateGood, which loads the categories and builds the
 * strip through showToolsView. Picking an entry goes through changeTextColor, which either
 * restores that entry's cached first page from maps or calls searchGood. searchGood posts the
 * request built by createRequestMerchentVO and appends the results to searchBeans, the list the
 * adapter reads. The last index of categoryNames is always the search entry, and every reload
 * checks for it to decide whether the keyword is sent.
 */
package com.business.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.business.adapter.CateGoodAdapter;
import com.business.application.AppContext;
import com.business.bean.CateGoodBean;
import com.business.bean.CompanyBean;
import com.business.bean.FenleiBean;
import com.business.bean.MerchantBean;
import com.business.bean.MerchantGoodBean;
import com.business.ui.dialog.CartDialog;
import com.business.ui.dialog.InflaterDialog;
import com.business.util.DisplayUtil;
import com.business.util.IntentUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.BadgeView;
import com.business.view.OrderTitleView;
import com.business.vo.RequestMerchentVO;
import com.business.vo.ResponseCateGoodVO;
import com.business.vo.ResponseCategoryVO;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description:商品中心界面
 */
@SuppressLint("ResourceAsColor") 
public class MerchantGoodActivity extends FragmentActivity {
	/**返回*/
	private ImageView mBackImg;
	/**输入框*/
	private EditText mEditText;
	/**滚动视图*/
	private ScrollView scrollView;
	/**刷新视图*/
	private PullToRefreshListView mRefreshListView;
	/**ListView*/
	private ListView mListView;
	/**进度条*/
	private ProgressBar mProgressBar;
	/**购物车*/
	private ImageView mCartImg;
	/**合计*/
	private TextView mCategoodPrice;
	/**结算*/
	private Button calculateBtn;
	/**OrderTitleView*/
	private OrderTitleView mOrderTitleView;
	/**悬浮文本*/
	private TextView mFloatTv;
	/**搜索商品*/
	private TextView mSearchTv;
	/**商品列表适配器*/
	private CateGoodAdapter adapter;
	/**存放分类名称*/
	private List<String> categoryNames = new ArrayList<>();
	/**分页参数*/
	private int pageIndex = 1,pageSize = 14;
	/**页总数*/
	private int pageCount;
	/**是否更加数据*/
	private boolean isLoad = false,isLoading = false;
	/**当前分类*/
	private int currentItem = -1;
	/**排序ID*/
	private int sortId = 0;
	/**搜索关键字*/
	private String keyWord = "";
	/**分类ID*/
	private String categoryId = "";
	/**搜索的数据*/
	private List<CateGoodBean> searchBeans;
	/**缓存最新的数据*/
	private HashMap<Integer, String> maps;
	/**最近一次商品请求的序号*/
	private int requestNo;
	/**状态改变值*/
	private String mStatus = "正常";
	/**
	 * Passed to the CateGoodAdapter constructor in onCreate.
	 */
	private String fromFlag = "店家中心";
	/**购物车数量红点*/
	private BadgeView badgeView;
	/**
	 * Set by searchGood to the entry index it was called with; the response callback compares its
	 * own parameter, not this field.
	 */
	private int index;
	/**
	 * Category beans from the server, with a blank FenleiBean inserted at index 0 so that bean i
	 * matches categoryNames entry i; the trailing search entry has no bean.
	 */
	private List<FenleiBean> merchantGoodBeans;
	/**分类文本视图*/
	private TextView[] toolsTextViews;
	/**
	 * lineViews has one more slot than there are entries: the separator above row i is
	 * lineViews[i] and the one below is lineViews[i+1]. views holds each inflated row so the
	 * search row can be shown or hidden.
	 */
	private View[] lineViews,views;
	/**
	 * Created in initView and used by showToolsView to inflate the category rows.
	 */
	private LayoutInflater inflater;
	/**字体*/
	private Typeface mTypeface;
	/**应用程序上下文*/
	private AppContext mAppContext;
	/**商户ID*/
	private String merchentId;
	/**商户对象*/
	private MerchantBean merchantBean;

	/**
	 * Replaced by a new overlay from createAnimLayout on each setAnim call.
	 */
	private ViewGroup animLayout;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.activity_merchant_good);	
		//缓存数据HashMap
		maps = new HashMap<Integer, String>();
		// The application object supplies the typeface, the cart count and price, and the user id
		// sent with each goods request.
		mAppContext = (AppContext)getApplication();
		mTypeface = mAppContext.getTypeface();
		// The merchant id is sent as the company guid in both the category request and the goods
		// request.
		merchentId = getIntent().getStringExtra("id");
		
		// mTypeface is read before this call because initView applies it to several views; the
		// badge is created afterwards because it attaches to mCartImg.
		initView();
		badgeView = new BadgeView(this, mCartImg);
		badgeView.setTextSize(10);
		badgeView.setTypeface(mTypeface);
		
		// searchBeans is the one list the adapter reads; later code clears it and appends to it
		// instead of replacing it, so the adapter keeps seeing the current data.
		searchBeans = new ArrayList<>();
		adapter = new CateGoodAdapter(this, searchBeans, fromFlag);
		// Fixed entry at index 0; getCateGood appends the server categories after it and a search
		// entry at the end.
		categoryNames.add("全部商品");
		
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-to-refresh restarts at page 1 for the current entry. The cache in maps is
				// not cleared here, but the new first page overwrites it in searchGood.
				pageIndex = 1;
				isLoad = false;
				searchBeans.clear();
				adapter.notifyDataSetChanged();
				keyWord = mEditText.getText().toString();
				if(StringUtil.isEmpty(keyWord)){
					keyWord = "";
				}
				// Only the search entry sends the text from the edit box; category entries send an
				// empty keyword.
				if(currentItem == categoryNames.size() -1){					
					searchGood(currentItem,keyWord);						
				}else{				
					searchGood(currentItem,"");
				}
				
			}
		});
		//购物车点击事件
		mCartImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				IntentUtil.forwardIntent(MerchantGoodActivity.this, CartActivity.class);
			}
		});
		//动画效果
		adapter.setListener(new CartDialog.OnCartChangeListener() {
			@Override
			public void onChange(int x, int y) {
				// The adapter reports the tapped row through getCurrentPosition, and that row's
				// image is the one flown to the cart from point (x, y).
				int position = adapter.getCurrentPosition();
				startAnimation(x, y, searchBeans.get(position).getImageUrl(), 40);
			}
		});
		
		mListView.setAdapter(adapter);
		
		//设置底部空白
		View footer = new View(this);
		// The footer is a list row, so it counts in the totalItemCount that onScroll uses for its
		// near-the-end test.
		footer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(this, 50)));
		mListView.addFooterView(footer);
		
		//返回按钮
		mBackImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		//结算按钮
		calculateBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				IntentUtil.forwardIntent(MerchantGoodActivity.this, CartActivity.class);
			}
		});
		//搜索商品
		mSearchTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String keyword = mEditText.getText().toString();
				// Searching needs a non-empty keyword and a built strip; views is null until the
				// category request has returned.
				if(StringUtil.isEmpty(keyword)){
					ToastUtil.showCenterToast(MerchantGoodActivity.this, "请输入要搜索的商品名字");
				}else if(views != null){
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					// Reveals the search row, which showToolsView hides, then selects it through
					// changeTextColor so the search entry is fetched.
					views[categoryNames.size()-1].setVisibility(View.VISIBLE);
					InputMethodManager imm = (InputMethodManager)mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
					keyWord = keyword;
					changeTextColor(categoryNames.size()-1,keyWord);
				}
			}
		});
		
		//排序
		mOrderTitleView.setChangeListener(new OrderTitleView.OnStateChangedListener() {
			
			@Override
			public void onChange(int state) {
				// Reloads only on a real change. The cached first pages were fetched with the old
				// sort, so maps is cleared before the new request.
				if(sortId != state){
					sortId = state;
					maps.clear();
					pageIndex = 1;
					isLoad = false;
					searchBeans.clear();
					mListView.setSelection(0);
					mProgressBar.setVisibility(ProgressBar.VISIBLE);
					adapter.notifyDataSetChanged();
					if(currentItem == categoryNames.size() -1){
						searchGood(currentItem,keyWord);						
					}else{
						searchGood(currentItem,"");
					}
				}
			}
		});

		//列表滑动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {					
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// The page indicator is shown only while the list is dragged or flinging and
				// hidden once it is idle.
				if(arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					mFloatTv.setVisibility(View.GONE);					
				}else if(arg1 == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					mFloatTv.setVisibility(View.VISIBLE);
				}else if(arg1 == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
					mFloatTv.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging starts only after a non-empty page has set isLoad and pageCount. Example
				// with pageSize 14: first visible 20 and 8 visible give 28, so 28 / 14 + 1 = 3,
				// capped at pageCount.
				if(isLoad){
					int currentNum = firstVisibleItem + visibleItemCount;
					int currentPages = currentNum / pageSize + 1;
					if(currentPages > pageCount){
						currentPages = pageCount;
					}
					mFloatTv.setText(currentPages + " / " + pageCount);
					if(pageIndex <= pageCount){
						// The next page is asked for once ten or fewer rows remain from the first
						// visible one, and only when no request is in flight; isLoading stays true
						// until searchGood's callback clears it.
						if(totalItemCount - firstVisibleItem <= 10){
							if(!isLoading){
								pageIndex++;
								if(currentItem == categoryNames.size() -1){					
									searchGood(currentItem,keyWord);						
								}else{				
									searchGood(currentItem,"");
								}
							}				
						}
					}
				}	
			}
		});
		//点击搜索
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// IME_NULL is the action id the editor reports for the enter key when no IME
				// action is set. Returning false leaves the editor's default handling in place.
				if(arg1 == EditorInfo.IME_NULL){
					if(StringUtil.isEmpty(arg0.getText().toString())){
						ToastUtil.showCenterToast(MerchantGoodActivity.this, "请输入要搜索的商品名字");
					}else if(views != null){
						scrollView.fullScroll(ScrollView.FOCUS_UP);
						views[categoryNames.size()-1].setVisibility(View.VISIBLE);
						InputMethodManager imm = (InputMethodManager)mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			            keyWord = arg0.getText().toString();
						changeTextColor(categoryNames.size()-1,keyWord);
					}
				}
				return false;
			}
		});
		// Asynchronous; the list stays empty until the categories arrive and showToolsView selects
		// entry 0.
		getCateGood();	
		String number = mAppContext.getCartSize();
		String totalPrice = mAppContext.getCartPrice();
		// The badge appears only for a non-empty count other than "0".
		if ((!StringUtil.isEmpty(number)) && !"0".equals(number)) {
			showBadgeView(number);
		} else {
			hideBadgeView();
		}	
		if(!StringUtil.isEmpty(totalPrice)){
			mCategoodPrice.setText(totalPrice);
		}
	}

	/**
	 * @description:初始化控件
	 */
	private void initView() {
		mBackImg = (ImageView)findViewById(R.id.category_back_iv);
		mEditText = (EditText)findViewById(R.id.category_et);
		scrollView = (ScrollView)findViewById(R.id.category_scrlllview);
		mProgressBar = (ProgressBar)findViewById(R.id.categood_progressbar);
		mCartImg = (ImageView)findViewById(R.id.categood_cart_img);
		mCategoodPrice = (TextView)findViewById(R.id.categood_price);
		mRefreshListView = (PullToRefreshListView)findViewById(R.id.categood_refesh_listView);
		mRefreshListView.setTypeface(mTypeface);
		mListView = mRefreshListView.getRefreshableView();
		calculateBtn = (Button)findViewById(R.id.categood_calculate);
		mOrderTitleView = (OrderTitleView)findViewById(R.id.categood_ordertitle);
		mFloatTv = (TextView)findViewById(R.id.categood_float_tv);
		// An alpha of 100 out of 255 makes the floating page indicator's background partly
		// transparent.
		mFloatTv.getBackground().setAlpha(100);
		mSearchTv = (TextView)findViewById(R.id.category_search_tv);

		mCategoodPrice.setTypeface(mTypeface);
		mFloatTv.setTypeface(mTypeface);
		mSearchTv.setTypeface(mTypeface);
		
		inflater = LayoutInflater.from(this);
		mOrderTitleView.setDistanceVisible();
		mOrderTitleView.setTitleTypeface(mTypeface);
		// The view's state reaches the listener set in onCreate, which stores it as sortId and
		// sends it as the sort id.
		mOrderTitleView.setOrderTitleText(new String[]{"综合排序","销量排序","新品上架"});
	}
	
	/**
	 * @description:分类查询
	 */
	private void getCateGood() {
		String url = "https://api.mall.example/post.aspx?oper=get_company_center";
		// The category request carries only the merchant id.
		CompanyBean bean = new CompanyBean();
		bean.setGuid_company(merchentId);
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(bean), new OkHttpClientManager.ResultCallback<String>() {
			
			@Override
			public void onResponse(String response) {
				try{
					ResponseCategoryVO vo = JsonUtils.fromJson(response, ResponseCategoryVO.class);
					MerchantGoodBean bean = vo.getObj();
					if(bean != null){
						// Names are appended after the fixed first entry, then the search entry is
						// added; the blank bean goes in at index 0 afterwards. Example: three
						// server categories give five names (fixed, c1, c2, c3, search) and four
						// beans (blank, c1, c2, c3).
						merchantGoodBeans = bean.getList();
						for(FenleiBean b: merchantGoodBeans){
							categoryNames.add(b.getFenlei_name());
						}
						categoryNames.add("搜索");
						merchantGoodBeans.add(0, new FenleiBean());
						if(categoryNames.size() > 0){					
							showToolsView();					
						}
						mEditText.setHint("搜索"+bean.getCompany_name() + "商品");
					}									
				}catch(Exception e){
					ToastUtil.showCenterToast(MerchantGoodActivity.this, "网络异常");
				}		
			}
			
			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showCenterToast(MerchantGoodActivity.this, "网络异常");
			}
		});
	}	
	
	@SuppressWarnings("deprecation")
	private void showToolsView(){
		LinearLayout toolsLayout = (LinearLayout)findViewById(R.id.category_tool);
		// Rows and separators alternate in the layout: separator, row 0, separator, row 1, and so
		// on, ending with a separator.
		toolsTextViews = new TextView[categoryNames.size()];
		lineViews = new View[categoryNames.size()+1];
		views = new View[categoryNames.size()];
		
		View line = new View(this);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		line.setId(0);
		line.setBackgroundColor(getResources().getColor(R.color.gray_1));
		lineViews[0] = line;
		toolsLayout.addView(line);
		for(int i = 0;i < categoryNames.size();i++){
			View view = inflater.inflate(R.layout.item_b_top_nav_layout, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 40)));
			// The row id equals its entry index; toolsItemListener and changeTextColor use it as
			// that index.
			view.setId(i);
			view.setOnClickListener(toolsItemListener);	
			TextView textView = (TextView) view.findViewById(R.id.text);
			textView.setText(categoryNames.get(i));	
			textView.setTypeface(mTypeface);
			View l = new View(this);
			l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			l.setId(i + 1);
			l.setBackgroundColor(getResources().getColor(R.color.gray_1));	
		    toolsLayout.addView(view);			
			toolsLayout.addView(l);
			toolsTextViews[i] = textView;
			lineViews[i+1] = l;
			views[i] = view;
			// The search row stays hidden until a search is started from the edit box or the
			// search button.
			if(i == categoryNames.size()-1){
				views[i].setVisibility(View.GONE);		
			}
		}
		// currentItem is still -1 here, so selecting entry 0 passes the check in changeTextColor
		// and loads the first page.
		changeTextColor(0,"");
	}
	
	private View.OnClickListener toolsItemListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// The search row keeps the text in the edit box as its keyword; any category row
			// clears the box and sends no keyword.
			if (v.getId() == categoryNames.size()-1) {
				keyWord = mEditText.getText().toString();
				changeTextColor(v.getId(),keyWord);
			} else {
				mEditText.setText("");			
				changeTextColor(v.getId(),"");
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	private void changeTextColor(int id,String keyword){
		Log.i("TAG",currentItem + "----" + categoryNames.size() + keyword);
		if(currentItem == categoryNames.size()-1 || currentItem != id){
			// Every other row is reset to the plain style; the chosen row then gets the highlight
			// background, orange text, both orange separators and its own bottom line hidden.
			for(int i = 0; i < toolsTextViews.length; i++){
				if(i != id){
					toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
					toolsTextViews[i].setTextColor(getResources().getColor(R.color.detail_title_color));
					views[i].findViewById(R.id.line).setVisibility(View.VISIBLE);
					lineViews[i].setBackgroundColor(getResources().getColor(R.color.gray_1));
					lineViews[i+1].setBackgroundColor(getResources().getColor(R.color.gray_1));
				}
			}
			toolsTextViews[id].setBackgroundColor(getResources().getColor(R.color.category_bg));
			toolsTextViews[id].setTextColor(getResources().getColor(R.color.orange));
			lineViews[id].setBackgroundColor(getResources().getColor(R.color.orange));
			lineViews[id+1].setBackgroundColor(getResources().getColor(R.color.orange));
			views[id].findViewById(R.id.line).setVisibility(View.INVISIBLE);			
			
			// Paging state is reset before any load so that onScroll neither uses the old
			// pageCount nor is blocked by an old request.
			currentItem = id;
			searchBeans.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 1;			
			isLoad = false;
			isLoading = false;		
			// The search tab always fetches. Other tabs reuse the cached first page and only fetch
			// when no cache exists for that index (a sort or status change empties the cache).
			if((StringUtil.isEmpty(maps.get(currentItem))) || (currentItem == categoryNames.size() -1)){
				mProgressBar.setVisibility(ProgressBar.VISIBLE);
				if(currentItem == categoryNames.size() -1){
					searchGood(currentItem,keyword);
				}else{
					searchGood(currentItem,"");
				}
			}else{				
				String cache = maps.get(currentItem);
				Log.i("TAG",cache + "=====");
				// The cached JSON is the first page stored by searchGood.
				List<CateGoodBean> list = JsonUtils.fromJsonList(cache, CateGoodBean.class);
				if(list != null){
					if(list.size() > 0){
						isLoad = true;
						Log.i("TAG",list.get(0).getZongJiLuShu() + "---");
						// Ceiling division of the total record count carried on the first bean.
						// Example: a total of 30 with pageSize 14 gives (30 + 13) / 14 = 3 pages.
						pageCount = (Integer.parseInt(list.get(0).getZongJiLuShu()) + pageSize - 1) / pageSize;
					}				
				}			
				searchBeans.addAll(list);
				adapter.notifyDataSetChanged();
				mListView.setSelection(0);
			}
		}
	}


	
	/**
	 * @description:网络获取分类商品
	 */
	private void searchGood(int index,String keyword){
		// isLoading stops onScroll from asking for more pages, and the incremented requestNo lets
		// the callback recognise whether it answers the latest request.
		isLoading = true;
		final int no = ++requestNo;
		String url = "https://api.mall.example/app.aspx?oper=get_company_product";
		this.index = index;
		keyWord = keyword;
		// Category entries look up their category id by index; the search entry keeps whatever
		// categoryId the previous category request left.
		if(index != categoryNames.size()-1){
			if (merchantGoodBeans != null) {
				categoryId = merchantGoodBeans.get(index).getGuid_fenlei();
			}	
		}
		// A missing id is sent as an empty string.
		if(StringUtil.isEmpty(categoryId)){
			categoryId = "";
		}
		// The request reads pageIndex, keyWord, categoryId, sortId and mStatus at this moment, so
		// callers set them before calling.
		OkHttpClientManager.postAsyn(url, JsonUtils.toJson(createRequestMerchentVO()), new OkHttpClientManager.ResultCallback<String>() {
			
			@Override
			public void onResponse(String result) {
				Log.i("TAG",result);
				// A reply to an earlier request, or for a tab no longer shown, is dropped.
				if(no != requestNo || index != currentItem){
					return;
				}
				mProgressBar.setVisibility(ProgressBar.GONE);
				mRefreshListView.onRefreshComplete();
				if(StringUtil.isEmpty(result)){
					ToastUtil.showCenterToast(MerchantGoodActivity.this, "网络异常");
					// An empty reply steps pageIndex back so the same page is asked for on the
					// next scroll.
					if(pageIndex > 1){
						pageIndex--;
					}
				}else{
					try{
						ResponseCateGoodVO vo = JsonUtils.fromJson(result, ResponseCateGoodVO.class);
						List<CateGoodBean> list = vo.getDt();																
						if((list == null)||(list.size() == 0)){
						}else{
							for(int i = 0;i < list.size(); i++){
								CateGoodBean bean = list.get(i);
								// The image address is built only when neither path part is "-";
								// otherwise imageUrl is left unset and startAnimation skips
								// loading an image.
								if(!("-".equals(bean.getMulu()) || "-".equals(bean.getFile_name()))){
									bean.setImageUrl("https://cdn.mall.example/"  + bean.getMulu() + "/"+bean.getFile_name()+"@150h_150w_1e_1c");
								}				
							}
							// Only page 1 is cached, keyed by entry index. The key ignores sort
							// and status, which is why the sort and status handlers clear maps.
							if(pageIndex == 1){
								maps.put(index, JsonUtils.toJson(list));
							}
							if(list.size() > 0){
								isLoad = true;
								// pageCount is recomputed from each non-empty page using the same
								// ceiling division as in changeTextColor.
								pageCount = (Integer.parseInt(list.get(0).getZongJiLuShu()) + pageSize - 1) / pageSize;
							}
							searchBeans.addAll(vo.getDt());
							adapter.notifyDataSetChanged();
						}					
					}catch(Exception e){
						ToastUtil.showCenterToast(MerchantGoodActivity.this, "网络异常");
					}
				}
				// isLoading is cleared once any response has been handled, and in onError. A page
				// that did not arrive is asked for again on the next scroll.
				isLoading = false;
			}
			
			@Override
			public void onError(Request request, Exception e) {
				// The progress bar and refresh header are cleared for any failed request, even one
				// that is no longer the latest.
				mProgressBar.setVisibility(ProgressBar.GONE);
				mRefreshListView.onRefreshComplete();
				// The failed page of the current request is asked for again on the next scroll.
				if(no == requestNo){
					isLoading = false;
					if(pageIndex > 1){
						pageIndex--;
					}
				}
			}
		});
	}
	
	private RequestMerchentVO createRequestMerchentVO(){
		// Numbers such as the page index and sort id are sent as strings, and the user id comes
		// from the application object.
		RequestMerchentVO vo = new RequestMerchentVO();
		vo.setGuid_company(merchentId);
		vo.setGuid_dalei(categoryId);
		vo.setPageindex(String.valueOf(pageIndex));
		vo.setGuid_user(mAppContext.getUserId_2());
		vo.setKey_word(keyWord);
		vo.setSortID(String.valueOf(sortId));
		vo.setProduct_status(mStatus);
		Log.i("TAG",JsonUtils.toJson(vo));
		return vo;
	}
	
	/**
	 * 显示红色徽标
	 */
	public void showBadgeView(String str) {
		// badgeView is created in onCreate, so both badge methods need onCreate to have run.
		badgeView.setText(str);
		badgeView.show();
	}

	/**
	 * 隐藏红色徽标
	 */
	public void hideBadgeView() {
		badgeView.hide();
	}

	
	/**
	 * Opens the status filter dialog at the top right, 50 dp down from the top and 180 px narrower
	 * than the screen, preset to the current status.
	 */
	public void showDialogWindow() {
		final InflaterDialog dialog = new InflaterDialog(this, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		window.setWindowAnimations(R.style.AnimDialog);
		dialog.setStatus(mStatus);
		dialog.show();

		dialog.setOnConfirmListener(new InflaterDialog.OnConfirmListener() {

			@Override
			public void onConfirm(String status) {
				// A new status makes every cached first page out of date, so maps is cleared and
				// the current entry is reloaded from page 1.
				mStatus = status;
				maps.clear();
				pageIndex = 1;
				isLoad = false;
				searchBeans.clear();
				mListView.setSelection(0);
				adapter.notifyDataSetChanged();
				mProgressBar.setVisibility(View.VISIBLE);
				if (currentItem == categoryNames.size() - 1) {
					searchGood(currentItem, keyWord);
				} else {
					searchGood(currentItem, "");
				}
				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.y = DisplayUtil.dip2px(this, 50);
		lp.width = DisplayUtil.getScreenWidth(this) - 180;
		dialog.setTypeface(mTypeface);
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}
	
	
	/**
	 * 动画
	 * @param x
	 *            动画开始点X坐标
	 * @param y
	 *            动画开始点Y坐标
	 */
	public void startAnimation( int x, int y , String imageUrl , int imageSize ) {
		// (x, y) is the screen point the flying image starts from; imageSize is in dp, and the
		// adapter listener passes 40.
		int[] location = new int[] {x , y};
		int size = DisplayUtil.dip2px(this, imageSize);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_animation_imageview, null);
		SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.anim_imageview);
		if (!StringUtil.isEmpty(imageUrl)) {
			imageView.setImageURI(Uri.parse(imageUrl));
		}	
		imageView.setLayoutParams(new LinearLayout.LayoutParams(size,size));
		setAnim(view, location);
	}
	
	private ViewGroup createAnimLayout() {
		// Each call adds a new full-screen transparent LinearLayout to the window's decor view, so
		// the animation can draw above the whole activity.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	private View addViewToAnimLayout(final ViewGroup vg, final View view,int[] location) {
		int x = location[0];
		int y = location[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The start point becomes the view's left and top margins inside the overlay, which places
		// it at (x, y).
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	
	private void setAnim(final View v, int[] startLocation) {
		animLayout = null;
		animLayout = createAnimLayout();
		animLayout.addView(v);
		final View view = addViewToAnimLayout(animLayout, v, startLocation);
		int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
		mCartImg.getLocationOnScreen(endLocation); // mCartImg是那个购物车
		// 计算位移
		int endX = endLocation[0] - startLocation[0] + DisplayUtil.dip2px(this, 30);// 动画位移的X坐标
		int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
		// A linear move on x together with an accelerating move on y makes the image drop along a
		// curve, while the scale shrinks it to 0.3 of its size.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.3f, 1, 0.3f);
		AnimationSet set = new AnimationSet(false);
		// The set does not keep its end state; the listener hides the view when the 600 ms
		// animation ends.
		set.setFillAfter(false);
		set.addAnimation(scaleAnimation);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(600);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				v.setVisibility(View.VISIBLE);
			}
			// 动画的重复执行
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				v.setVisibility(View.GONE);
			}
		});
	}
	
	
}
