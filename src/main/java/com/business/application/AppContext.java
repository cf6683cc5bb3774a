/*
 * Holds app-wide state in one Application instance. onCreate opens the SharedPreferences file and
 * starts Fresco, JPush, Universal Image Loader and the OSS service, so it must run before any
 * preference-backed getter or setter is used. Persisted strings go through putString, which
 * deletes a key instead of storing null. Memory-only fields return to their defaults when the
 * process restarts. showDialogWindow shows its dialog on the registered HomeActivity while that
 * activity is alive, and otherwise falls back to an overlay window.
 */
package com.business.application;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.business.bean.CarBean;
import com.business.bean.UserBean;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.LogisticsActivity;
import com.business.ui.activity.MessageActivity;
import com.business.util.JsonUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局应用: the logged-in user, the cart, the chosen city and the state screens hand to each
 * other. Login, user, city, history words and the goods JSON cache are kept in
 * SharedPreferences and outlive a restart; the rest lives in memory.
 */
public class AppContext extends Application {

	/**
	 * These names identify the stored values; renaming one makes existing installs read the
	 * default for it instead of their saved value.
	 */
	private static final String PREFS = "app_context";
	private static final String KEY_LOGIN = "login_state";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_SHOP_NAME = "shop_name";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_ADDRESS_ID = "address_id";
	private static final String KEY_ADDRESS_NAME = "address_name";
	private static final String KEY_LAST_LOCATION_CITY = "last_location_city";
	private static final String KEY_HISTORY_WORD = "history_word";
	private static final String KEY_JSON_CACHE = "json_cache";

	/**
	 * Assigned in onCreate; any preference getter called before that would hit a null.
	 */
	private SharedPreferences mPrefs;

	private OSSService mOssService;

	/**
	 * Kept only in memory, unlike the separate user id, name, shop and phone keys, so it is null
	 * after a process restart until it is set again.
	 */
	private UserBean mUserBean;

	/**
	 * Starts as "0", so a badge reads zero before any cart screen reports a size.
	 */
	private String mCartSize = "0";
	private String mCartPrice;
	/**
	 * Holds the very list passed to setCarListBeans, not a copy, so a change made by one screen is
	 * seen by the other.
	 */
	private List<CarBean> mCarBeans;

	private double mLatitude;
	private double mLongitude;
	private String mLocationProvince;
	private String mLocationCity;
	private String mLocationDistrict;
	private String mAddressDetail;

	private String mProductId;
	private String mCategory;
	private String mBlqTime;

	/**
	 * Cross-screen flags, all false when the process starts.
	 */
	private boolean isYouHuo;
	private boolean mMineChanged;
	private boolean mPshChanged;
	private boolean mHomeActivityActive;
	private boolean mSwitchFlag;

	/**
	 * Null until setHomeActivity is called; showDialogWindow also checks isFinishing before using
	 * it.
	 */
	private HomeActivity mHomeActivity;
	private OnCityChangeListener mCityChangeListener;

	@Override
	public void onCreate() {
		super.onCreate();
		mPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Fresco must be initialized before any SimpleDraweeView is inflated, which is why this
		// runs here, ahead of every screen.
		Fresco.initialize(this);
		JPushInterface.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mOssService = OSSServiceProvider.getService();
		mOssService.setApplicationContext(this);
		// Sets the OSS service's default host id for its later requests.
		mOssService.setGlobalDefaultHostId("media.shop.example");
	}

	public Typeface getTypeface() {
		// Returns the platform default font on every call.
		return Typeface.DEFAULT;
	}

	public OSSService getOssService() {
		return mOssService;
	}

	// ---------------- user (kept) ----------------

	public boolean getLoginState() {
		// False until setLoginState(true) has been stored.
		return mPrefs.getBoolean(KEY_LOGIN, false);
	}

	public void setLoginState(boolean loginState) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read right after sees the new value.
		mPrefs.edit().putBoolean(KEY_LOGIN, loginState).apply();
	}

	public String getUserId_2() {
		// Null when no id was stored, or after it was set to null.
		return mPrefs.getString(KEY_USER_ID, null);
	}

	public void setUserId(String userId) {
		putString(KEY_USER_ID, userId);
	}

	public void setUserName(String userName) {
		putString(KEY_USER_NAME, userName);
	}

	public String getShopName() {
		return mPrefs.getString(KEY_SHOP_NAME, null);
	}

	public void setShopName(String shopName) {
		putString(KEY_SHOP_NAME, shopName);
	}

	public String getPhone() {
		return mPrefs.getString(KEY_PHONE, null);
	}

	public void setPhone(String phone) {
		putString(KEY_PHONE, phone);
	}

	public UserBean getmUserBean() {
		return mUserBean;
	}

	public void setmUserBean(UserBean userBean) {
		// Memory only; it is not written to preferences.
		this.mUserBean = userBean;
	}

	// ---------------- city and address (name and id kept) ----------------

	public String getAddresName() {
		return mPrefs.getString(KEY_ADDRESS_NAME, null);
	}

	public void setAddressName(String addressName) {
		putString(KEY_ADDRESS_NAME, addressName);
	}

	public void setAddressId(String addressId) {
		putString(KEY_ADDRESS_ID, addressId);
	}

	public void setAddressDetail(String addressDetail) {
		// Unlike the address name and id, the detail text is not persisted.
		this.mAddressDetail = addressDetail;
	}

	public String getLastLocationCity() {
		return mPrefs.getString(KEY_LAST_LOCATION_CITY, null);
	}

	public void setLastLocationCity(String city) {
		putString(KEY_LAST_LOCATION_CITY, city);
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getLocationProvince() {
		return mLocationProvince;
	}

	public String getLoactionCity() {
		return mLocationCity;
	}

	public String getLocationDistrict() {
		return mLocationDistrict;
	}

	public void setmSwitchFlag(boolean switchFlag) {
		this.mSwitchFlag = switchFlag;
	}

	public void setCityChangeListener(OnCityChangeListener listener) {
		// There is a single listener slot: a new listener replaces the old one, and null clears
		// it.
		this.mCityChangeListener = listener;
	}

	/**
	 * Told the new city name when the located city changes.
	 */
	public interface OnCityChangeListener {
		void onChange(String addressName);
	}

	// ---------------- search history and goods cache (kept) ----------------

	/**
	 * The history words as a JSON array of strings, or null when there are none.
	 */
	public String getHistoryWord() {
		return mPrefs.getString(KEY_HISTORY_WORD, null);
	}

	/**
	 * Stores the words as a JSON array; null clears them.
	 */
	public void setHistoryWord(List<String> words) {
		putString(KEY_HISTORY_WORD, words == null ? null : JsonUtils.toJson(words));
	}

	public String getJsonCache() {
		// Whatever JSON text was last stored, or null; this class does not parse it.
		return mPrefs.getString(KEY_JSON_CACHE, null);
	}

	public void setJosnCache(String json) {
		putString(KEY_JSON_CACHE, json);
	}

	// ---------------- cart ----------------

	/**
	 * Number of goods in the cart as text; "0" until a cart screen sets it.
	 */
	public String getCartSize() {
		return mCartSize;
	}

	public void setCartSize(String cartSize) {
		this.mCartSize = cartSize;
	}

	public String getCartPrice() {
		return mCartPrice;
	}

	public void setCartPrice(String cartPrice) {
		// Kept as text, as given; no arithmetic is done on it here.
		this.mCartPrice = cartPrice;
	}

	/**
	 * The cart list the cart screens hand to order submit (read back by getCarBeans).
	 */
	public void setCarListBeans(List<CarBean> carBeans) {
		this.mCarBeans = carBeans;
	}

	public List<CarBean> getCarBeans() {
		return mCarBeans;
	}

	// ---------------- goods browsing ----------------

	public String getProductId() {
		return mProductId;
	}

	public void setProductId(String productId) {
		this.mProductId = productId;
	}

	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	public boolean isYouHuo() {
		return isYouHuo;
	}

	public void setIsYouHuo(boolean isYouHuo) {
		this.isYouHuo = isYouHuo;
	}

	public void setBlqTime(String blqTime) {
		this.mBlqTime = blqTime;
	}

	// ---------------- flags and home ----------------

	public boolean getMineChanged() {
		return mMineChanged;
	}

	public void setMineChanged(boolean mineChanged) {
		this.mMineChanged = mineChanged;
	}

	public void setPshChanged(boolean pshChanged) {
		this.mPshChanged = pshChanged;
	}

	public void setHomeActivityActive(boolean active) {
		this.mHomeActivityActive = active;
	}

	/**
	 * May be null or a finishing activity; showDialogWindow checks both before using it.
	 */
	public HomeActivity getHomeActivity() {
		return mHomeActivity;
	}

	public void setHomeActivity(HomeActivity homeActivity) {
		this.mHomeActivity = homeActivity;
	}

	/**
	 * A pushed message arrived while the app is in front: asks whether to open it. A bill guid of
	 * 32 characters opens its logistics, anything else the message list.
	 */
	public void showDialogWindow(final Bundle bundle, final String guidBills) {
		// The home activity counts only while it is not finishing, because a dialog on a finishing
		// activity's window would fail to show.
		boolean onHome = mHomeActivity != null && !mHomeActivity.isFinishing();
		// Without a live activity, the dialog uses the application context, which needs the
		// overlay window type set below.
		final Context context = onHome ? mHomeActivity : this;
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("新消息")
				.setMessage("您有一条新消息，是否查看？")
				.setNegativeButton("取消", null)
				.setPositiveButton("查看", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// A guid of exactly 32 characters goes to LogisticsActivity under
						// "billId"; null or any other length goes to MessageActivity.
						if (guidBills != null && guidBills.length() == 32) {
							intent = new Intent(context, LogisticsActivity.class);
							intent.putExtra("billId", guidBills);
						} else {
							intent = new Intent(context, MessageActivity.class);
						}
						// The bundle's extras are added after "billId", so a key of that name in
						// the bundle would take its place.
						if (bundle != null) {
							intent.putExtras(bundle);
						}
						// NEW_TASK is needed when context is the application rather than an
						// activity; CLEAR_TOP drops any screens above an existing instance of the
						// target.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				}).create();
		if (!onHome) {
			// From API 26 the overlay type must be TYPE_APPLICATION_OVERLAY, while older versions
			// use TYPE_SYSTEM_ALERT; either one needs the draw-over-other-apps permission to show.
			dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}

	private void putString(String key, String value) {
		// A null value removes the key, so the matching getter then returns its null default
		// rather than a stored string.
		if (value == null) {
			mPrefs.edit().remove(key).apply();
		} else {
			mPrefs.edit().putString(key, value).apply();
		}
	}
}
