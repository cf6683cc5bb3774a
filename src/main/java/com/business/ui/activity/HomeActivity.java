/*
 * Runs the app's main screen: a bottom bar of five tabs that swaps fragments inside one content
 * container, plus a cart badge and a fly-to-cart animation. onCreate builds the views, wires the
 * tab clicks and puts any fragments the manager kept back into the fields. setTabSelection then
 * resets every icon, hides every fragment already created, and adds or shows the chosen one in a
 * single transaction. The application object is the shared state: this activity registers itself
 * there on each resume, flags itself active or inactive, and reads the typeface, cart count and
 * mine-changed flag from it, so other code can call showBadgeView, startAnimation, refeshMessage
 * or setBlqTipImg on it.
 */
package com.business.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.business.application.AppContext;
import com.business.ui.fragment.BaoLiaoQuanFragment;
import com.business.ui.fragment.CartFragment;
import com.business.ui.fragment.CategoryFragment;
import com.business.ui.fragment.HomeFragment;
import com.business.ui.fragment.MineFragment;
import com.business.util.DisplayUtil;
import com.business.util.StringUtil;
import com.business.view.BadgeView;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeActivity extends FragmentActivity implements View.OnClickListener{
	
	/**
	 * Application object cast in onCreate; it supplies the typeface, cart count and mine-changed
	 * flag, and it holds this activity and its active flag.
	 */
	private AppContext mAppContext;
	private SimpleDraweeView img_blqTip;
	// 首页
	private View mHomeLayout;
	// 底部导航栏
	private LinearLayout mBottomLayout;
	// 分类
	private View mCategoryLayout;
	// 购物车
	private View mCartLayout;
	// 发现
	private View mFindLayout;
	// 我的
	private View mMineLayout; 
	// 首页
	private ImageView mHomeImageView;
	// 分类
	private ImageView mCategoryImageView;
	// 购物车
	private ImageView mCartImageView;
	// 发现
	private ImageView mFindImageView; 
	// 我的
	private ImageView mMineImageView; 
	
	/** 购物车角标依附的图片 **/
	private ImageView mCartBackImg;
	/** 购物车标记 **/
	private BadgeView badgeView;
	/**
	 * Typeface taken from the application and applied only to the badge text.
	 */
	private Typeface mTypeface;

	// 加载首页页面
	private HomeFragment mHomeFragment;
	// 加载分类页面
	private CategoryFragment mCategoryFragment;
	// 加载发现页面
	private BaoLiaoQuanFragment mBaoLiaoQuanFragment;
	// 加载购物车页面
	private CartFragment mCartFragment;
	// 加载我的页面
	private MineFragment mMineFragment;
	// fragment管理器
	private FragmentManager mFragmentManager;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; at 0 the first press
	 * always gives a difference above 2000, so it only shows the toast.
	 */
	private long exitTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because the framework rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The cast works only while the manifest's application class is AppContext; otherwise it
		// throws ClassCastException here.
		mAppContext = (AppContext)getApplication();
		mTypeface = mAppContext.getTypeface();
		
		// initView must run before init, which uses mCartBackImg, mBottomLayout and the tab
		// containers that initView looks up.
		initView();
		init();

		// Assigned before the restore loop and setTabSelection, which both use the manager.
		mFragmentManager = getSupportFragmentManager(); // 初始化fragment管理器
		// After a recreation the manager has restored the tab fragments. They go back into the
		// fields, so setTabSelection hides and shows them instead of adding new copies.
		for (Fragment fragment : mFragmentManager.getFragments()) {
			if (fragment instanceof HomeFragment) {
				mHomeFragment = (HomeFragment) fragment;
			} else if (fragment instanceof CategoryFragment) {
				mCategoryFragment = (CategoryFragment) fragment;
			} else if (fragment instanceof BaoLiaoQuanFragment) {
				mBaoLiaoQuanFragment = (BaoLiaoQuanFragment) fragment;
			} else if (fragment instanceof CartFragment) {
				mCartFragment = (CartFragment) fragment;
			} else if (fragment instanceof MineFragment) {
				mMineFragment = (MineFragment) fragment;
			}
		}
		// Every creation, including a recreation, opens on the first tab.
		setTabSelection(0); 
		// Set back to false in onStop, and to true again in onResume.
		mAppContext.setHomeActivityActive(true);
	}
	/**
	 * Looks up the tab containers, their icons, the badge anchor and the tip image; it must follow
	 * setContentView so the ids resolve.
	 */
	private void initView() {
		mHomeLayout = findViewById(R.id.home_layout);
		mBottomLayout = (LinearLayout) findViewById(R.id.home_bottom_layout);
		mCategoryLayout = findViewById(R.id.category_layout);
		mFindLayout = findViewById(R.id.find_layout);
		mMineLayout = findViewById(R.id.mine_layout);
		mCartLayout = findViewById(R.id.cart_layout);

		mHomeImageView = (ImageView) findViewById(R.id.home_image);
		mCategoryImageView = (ImageView) findViewById(R.id.category_image);
		mFindImageView = (ImageView) findViewById(R.id.find_image);
		mMineImageView = (ImageView) findViewById(R.id.mine_image);
		mCartImageView = (ImageView) findViewById(R.id.cart_image);
		mCartBackImg = (ImageView) findViewById(R.id.cart_back_img);
		
		img_blqTip = (SimpleDraweeView)findViewById(R.id.home_blq_tip);
	}


	private void init() {
		// The badge hangs on mCartBackImg, not on the cart icon; after this its text and
		// visibility change only through showBadgeView and hideBadgeView.
		badgeView = new BadgeView(this, mCartBackImg,0);
		badgeView.setTextSize(10);
		badgeView.setTypeface(mTypeface);
		
		mHomeLayout.setOnClickListener(this);
		mCategoryLayout.setOnClickListener(this);
		mFindLayout.setOnClickListener(this);
		mMineLayout.setOnClickListener(this);
		mCartLayout.setOnClickListener(this);
		
		int bilie = DisplayUtil.getBottomBarHeight(this);//获取底部虚拟键的高度，若为0则说明没有底部虚拟键
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBottomLayout.getLayoutParams(); //取底部导航栏当前的布局参数
		// Only without virtual keys is the bar forced to 50dp, turned into pixels by DisplayUtil;
		// with keys the layout's own height stays.
		if (bilie==0) {
			linearParams.height = DisplayUtil.dip2px(this, 50); // 控件的高强制设
			// The changed params must be set back on the view so the new height takes part in the
			// next layout pass.
			mBottomLayout.setLayoutParams(linearParams); //使设置好的linearParams布局参数应用到底部导航栏
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume so code outside this class can reach the current
		// instance.
		mAppContext.setHomeActivity(this);
		mAppContext.setHomeActivityActive(true);
		String size = mAppContext.getCartSize();
		JPushInterface.onResume(this);
		// An extra "flag" equal to "home" sends the screen back to the first tab on every resume;
		// any other value, or none, keeps the current tab.
		String flag = getIntent().getStringExtra("flag");
		if ("home".equals(flag)) {
			setTabSelection(0);
		}
		// The mine fragment exists only after its tab was opened once; until then there is nothing
		// to refresh.
		if (mMineFragment != null) {
			mMineFragment.refesh();
		}
		
		// A count of "0", or one StringUtil counts as empty, hides the badge; any other string,
		// such as "3", is shown as the badge text.
		if ("0".equals(size) || StringUtil.isEmpty(size)) {
			hideBadgeView();
		}else {
			showBadgeView(size);
		}
	}
	/**
	 * 展示购物车的小红点
	 * 
	 * @param size
	 */
	public void showBadgeView(String size) {
		// The text is set before show, so the badge never appears with an old number.
		badgeView.setText(size);
		badgeView.show();
	}

	/** 隐藏购物车的小红点 **/
	public void hideBadgeView() {
		badgeView.hide();
	}
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示首页，1表示分类，2表示发现，3表示购物车，4表示我的。
	 */
	@SuppressWarnings("deprecation")
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Each case sets its pressed icon, then either creates and adds its fragment to
		// R.id.content or shows the one that exists; an index outside 0..4 leaves every icon
		// normal and every fragment hidden.
		switch (index) {
		case 0:
			//首页
			mHomeImageView.setImageResource(R.drawable.home_press);
			// Fragments are made lazily on first selection, so each field stays null until then;
			// hideFragments and refeshMessage check for null for this reason.
			if (mHomeFragment == null) {
				// 如果HomeFragment为空，则创建一个并添加到界面上
				mHomeFragment = new HomeFragment();
				transaction.add(R.id.content, mHomeFragment);
			} else {
				// 如果HomeFragment不为空，则直接将它显示出来
				transaction.show(mHomeFragment);
			}
			// This calls the cart fragment's onPause method directly; the fragment manager's
			// lifecycle state for it does not change.
			if (null != mCartFragment) {
				mCartFragment.onPause();
			}
			break;
		case 1:
			//分类
			mCategoryImageView.setImageResource(R.drawable.category_press);
			if (mCategoryFragment == null) {
				// 如果CategoryFragment为空，则创建一个并添加到界面上
				mCategoryFragment = new CategoryFragment();
				transaction.add(R.id.content, mCategoryFragment);
			} else {
				// 如果CategoryFragment不为空，则直接将它显示出来
				transaction.show(mCategoryFragment);
			}
			
			if (null != mCategoryFragment) {
				mCategoryFragment.onPause();
			}
			break;
		case 2:
			//发现
			mFindImageView.setImageResource(R.drawable.baoliaoquan_selected);
			if (mBaoLiaoQuanFragment == null) {
				// 如果BaoLiaoQuanFragment为空，则创建一个并添加到界面上
				mBaoLiaoQuanFragment = new BaoLiaoQuanFragment();
				transaction.add(R.id.content, mBaoLiaoQuanFragment);
			} else {
				// 如果BaoLiaoQuanFragment不为空，则直接将它显示出来
				transaction.show(mBaoLiaoQuanFragment);
			}
			
			if (null != mBaoLiaoQuanFragment) {
				mBaoLiaoQuanFragment.onPause();
			}
			break;
		case 3:
			//购物车
			mCartImageView.setImageResource(R.drawable.car_press);
			// A new cart fragment is only added, while an existing one reloads its carts before it
			// is shown, so the tab shows the latest contents.
			if (mCartFragment == null) {
				// 如果CartFragment为空，则创建一个并添加到界面上
				mCartFragment = new CartFragment();
				transaction.add(R.id.content, mCartFragment);
			} else {
				// 如果CartFragment不为空，则刷新后直接将它显示出来
				mCartFragment.refeshCarts();
				transaction.show(mCartFragment);
			}
			break;
		case 4:
			//我的
			mMineImageView.setImageResource(R.drawable.mine_press);
			if (mMineFragment == null) {
				// 如果MineFragment为空，则创建一个并添加到界面上
				mMineFragment = new MineFragment();
				transaction.add(R.id.content, mMineFragment);
			} else {
				// An existing mine fragment reloads only when the application reports a change; a
				// newly created one skips this.
				if (mAppContext.getMineChanged()) {
					mMineFragment.refesh();
				}
				
				// 如果MineFragment不为空，则直接将它显示出来
				transaction.show(mMineFragment);
			}
			
			if (null != mCartFragment) {
				mCartFragment.onPause();
			}
			break;
		default:
			break;
		}
		// Hides, adds and shows all apply together when the transaction runs, so no frame shows
		// two tabs at once.
		transaction.commit();
	}
	/**
	 * 清除掉所有的选中状态。
	 */
	@SuppressWarnings("deprecation")
	private void clearSelection() {
		// Resets all five icons to their normal images; setTabSelection then sets only the chosen
		// one to pressed.
		mCategoryImageView.setImageResource(R.drawable.category_normal);		
		mHomeImageView.setImageResource(R.drawable.home_normal);
		mFindImageView.setImageResource(R.drawable.baoliaoquan_default);
		mMineImageView.setImageResource(R.drawable.mine_normal);
		mCartImageView.setImageResource(R.drawable.car_normal);
	}
	
	/**
	 * Maps each tab container to its index; these numbers must match the cases in setTabSelection.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_layout:
			setTabSelection(0);
			break;
		case R.id.category_layout:
			setTabSelection(1);
			break;
		case R.id.find_layout:
			setTabSelection(2);
			break;
		case R.id.cart_layout:
			setTabSelection(3);
			break;
		case R.id.mine_layout:
			setTabSelection(4);
			break;
		default:
			break;
		}
	}
	/**
	 * 将所有的Fragment都置为隐藏状态。
	 */
	private void hideFragments(FragmentTransaction transaction) {
		
		// Only fragments already created are hidden; a null field means that fragment was never
		// added.
		if (mBaoLiaoQuanFragment != null) {
			transaction.hide(mBaoLiaoQuanFragment);
		}
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);
		}
		if (mCategoryFragment != null) {
			transaction.hide(mCategoryFragment);
		}
		if (mMineFragment != null) {
			transaction.hide(mMineFragment);
		}
		if (mCartFragment != null) {
			transaction.hide(mCartFragment);
			
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not also finish
		// the activity.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two back presses within 2 seconds exit: a press at 10000 ms after an old exitTime
			// shows the toast and stores 10000; a press at 11500 (diff 1500) finishes, but one at
			// 12500 (diff 2500) shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			// Keys other than a back press go to the default handling, and its result is returned.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Returns null until the cart tab has been opened once.
	 */
	public CartFragment getCartFragment() {
		return mCartFragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode, resultCode and data are not read; every returned result just redraws the
		// message tips from hasUnReadmessage.
		if (hasUnReadmessage()) {
			refeshMessage(true);
		}else {
			refeshMessage(false);
		}
	}
	//添加商品到购物车
	public  void startAnimation(int start_x,int start_y,String imageUrl,final int imageSize){  
  
		// The start point comes from the caller in screen coordinates and later becomes the
		// margins of the image in the window overlay.
		int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X及Y坐标  
		start_location[0]=start_x;
		start_location[1]=start_y;
		// imageSize is in dp; the flying image is made a square of that size in pixels.
		int x =DisplayUtil.dip2px(HomeActivity.this, imageSize);
	    final View view = LayoutInflater.from(HomeActivity.this)  
	                .inflate(R.layout.layout_animation_imageview, null);
	    SimpleDraweeView imageview = (SimpleDraweeView)view.findViewById(R.id.anim_imageview);
	    // With an empty url no image is requested, so the view keeps whatever the layout gives it.
	    if (!StringUtil.isEmpty(imageUrl)) {
	    	imageview.setImageURI(Uri.parse(imageUrl));	
		}
	    imageview.setLayoutParams(new LinearLayout.LayoutParams(x, x));   
	    setAnim(view,start_location);
	    
	} 
	/**
	 * Each call adds a new full-size transparent LinearLayout to the window's decor view, so the
	 * flying image draws above all other content.
	 */
	private ViewGroup createAnimLayout() {  
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();  
        LinearLayout animLayout = new LinearLayout(this);  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);  
        animLayout.setLayoutParams(lp);  
        animLayout.setId(Integer.MAX_VALUE);  
        animLayout.setBackgroundResource(android.R.color.transparent);  
        rootView.addView(animLayout);  
        return animLayout;  
    }  
      
    /**
     * Places the view by setting its left and top margins to the start point; in the full-window
     * overlay these margins equal the screen position.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {  
  
        int x = location[0];  
        int y = location[1];  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(  
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
        lp.leftMargin = x;  
        lp.topMargin = y;  
        view.setLayoutParams(lp);  
  
        return view;  
    }  
       /**
        * Holds the overlay made by the latest setAnim call; each call replaces it with a new one.
        */
       private ViewGroup animLayout;  
    private void setAnim(final View v, int[] start_location) {  
        animLayout = null;  
        animLayout = createAnimLayout();  
        // The view is added first; setting its params right after moves it to the start point
        // before it is drawn.
        animLayout.addView(v);  
        final View view = addViewToAnimLayout(animLayout, v, start_location);  
        int[] end_location = new int[2];  
  
        // The end point is the top-left of the cart icon on screen.
        mCartImageView.getLocationOnScreen(end_location);// 购物车的坐标  
  
        // Offsets from start to cart, with 30dp more to the right: a start of (200, 500) and a
        // cart at (600, 1800) give 400 px plus 30dp across and 1300 px down.
        int endlefmargin = end_location[0] - start_location[0] + DisplayUtil.dip2px(this, 30);
        int endtopmargin = end_location[1] - start_location[1];
        // 动画  
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endlefmargin, 0, 0);
		// A linear move across joined with an accelerating move down gives a curved path that
		// falls toward the cart.
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endtopmargin);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		// Shrinks to 30% of full size around the view's top-left corner, the default pivot.
		ScaleAnimation scaleAnimationto = new ScaleAnimation(1f, 0.3f, 1f, 0.3f);
		
		// With false, each child keeps its own interpolator, so the linear and accelerating moves
		// stay different.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(scaleAnimationto);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// Set on the whole set, so each child runs for 600 ms.
		set.setDuration(600);// 动画的执行时间 

        // The listener is attached in the same main-thread pass, before the first frame runs, so
        // its start callback still fires.
        view.startAnimation(set);  
        // 动画监听事件  
        set.setAnimationListener(new Animation.AnimationListener() {  
            // 动画的开始  
            @Override  
            public void onAnimationStart(Animation animation) {  
                v.setVisibility(View.VISIBLE);  
            }  
          
            // 动画的结束    
            @Override  
            public void onAnimationEnd(Animation animation) {
            	// Hidden at the end because the set does not keep its end state, and the image
            	// would otherwise jump back to the start point.
            	v.setVisibility(View.GONE);
            }  
              
            @Override  
            public void onAnimationRepeat(Animation animation) {  
  
            }  
        });  
    } 

	
	@Override
	protected void onStop() {
		super.onStop();
		// onResume sets the flag to true again when the screen comes back.
		mAppContext.setHomeActivityActive(false);
	}
	/**
	 * 根据是否有未读消息刷新消息提示
	 * 
	 */
	public void refeshMessage(boolean hasUnReadMsg) {
		
		// True shows the tip on the fragment behind the find tab; false hides the home message tip
		// and that tip; fragments still null are skipped.
		if (hasUnReadMsg) {
			if (mHomeFragment!=null) {
			}
			if (mBaoLiaoQuanFragment != null) {
				//有未读消息显示信息提示
			    mBaoLiaoQuanFragment.showInfoTip();	
			}
			if (mCategoryFragment != null) {
			
			}
		}else {
			if (mHomeFragment!=null) {
				 mHomeFragment.hideMessageTip();
				}
				if (mBaoLiaoQuanFragment != null) {
					//没有未读消息直接隐藏信息提示
				    mBaoLiaoQuanFragment.hideInfoTip();	
				}
				if (mCategoryFragment != null) {
				
				}
			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with JPushInterface.onResume in onResume.
		JPushInterface.onPause(this);
	}
	/**
	 * [是否有未读消息]
	 * @return
	 */
	public boolean hasUnReadmessage() {
		 // Always reports no unread messages, so onActivityResult always takes the hide branch.
		 return false;
	}
	
	/**
	 * 控制底部的tip是否显示
	 * @param state
	 */
	public void setBlqTipImg(int state) {
		// state goes straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
		// View.GONE.
		img_blqTip.setVisibility(state);
	}
}
