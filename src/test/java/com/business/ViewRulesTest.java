/*
 * Drives the app's custom views through their public calls and clicks, then checks what they
 * report: wheel item changes, the amount field's value, banner paging, the cart badge and tab
 * selection. The plain views are built on a bare Robolectric activity. The badge and tab tests
 * start real screens after loggedIn() from AppTestBase. Where a view works through posted tasks,
 * the test idles the main looper before reading the result, for a set duration when timing
 * matters.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.business.bean.AdBean;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.MyIOUActivity;
import com.business.view.BadgeView;
import com.business.view.DialogNumEditView;
import com.business.view.SlideShowView;
import com.business.wheel.widget.OnWheelChangedListener;
import com.business.wheel.widget.WheelView;
import com.business.wheel.widget.adapter.ArrayWheelAdapter;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the jobs read out of the custom views: the wheel's item, the amount, the badge, the tab. */
public class ViewRulesTest extends AppTestBase {

	@Test
	public void theWheelReportsEachChangeOfItsCurrentItemAndKeepsItInRange() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "1月", "2月", "3月", "4月", "5月" }));
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// With five items the valid indexes run from 0 to 4, so 5 and -1 are out of range. The
		// test expects both to be ignored, leaving item 1 and firing no change.
		wheel.setCurrentItem(1);
		wheel.setCurrentItem(5);
		wheel.setCurrentItem(-1);
		assertEquals(1, wheel.getCurrentItem());
		// A slow drag up by two rows turns it two items on.
		wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Row height is taken as a fifth of the measured height, so moving from y = 4 rows to y =
		// 2 rows is a two-row upward drag.
		int row = wheel.getMeasuredHeight() / 5;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 4 * row, 0));
		// The events are a second apart, so the drag is slow, and the expected item is 1 + 2 = 3
		// with no extra turn.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 2 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 2 * row, 0));
		assertEquals(3, wheel.getCurrentItem());
		// Fewer items: the current item moves to the last one.
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "2023", "2024" }));
		// Item 3 is past the end of a two-item list, so it moves to index 1 and fires "3>1".
		assertEquals(1, wheel.getCurrentItem());
		// Exactly three changes are recorded, because the two out-of-range calls added none.
		assertEquals(Arrays.asList("0>1", "1>3", "3>1"), changes);
	}

	@Test
	public void theAmountStartsAtOneAndNeverGoesBelowIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DialogNumEditView num = new DialogNumEditView(activity);
		final List<String> values = new ArrayList<String>();
		num.setClickListener(new DialogNumEditView.OnEditClickListener() {
			@Override
			public void onValueChange(String value) {
				values.add(value);
			}
		});
		// A new view shows 1 before any click.
		assertEquals("1", num.getNum());
		View reduce = num.findViewById(R.id.numedit_reduce);
		reduce.performClick();
		// Minus at 1 leaves 1, and the final list shows it reported no change.
		assertEquals("1", num.getNum());
		num.findViewById(R.id.numedit_add).performClick();
		num.findViewById(R.id.numedit_add).performClick();
		reduce.performClick();
		((EditText) num.findViewById(R.id.numedit_et)).setText("");
		// Clearing the field reads back as 1 and is reported as a change to 1, the last entry
		// below.
		assertEquals("1", num.getNum());
		// Two adds, one minus and the clear give 2, 3, 2, 1.
		assertEquals(Arrays.asList("2", "3", "2", "1"), values);
		// The cart's amount dialog: a cleared field takes minus and plus.
		View update = LayoutInflater.from(activity).inflate(R.layout.dialog_update_num, null);
		((EditText) update.findViewById(R.id.numedit_et)).setText("");
		// The inflated layout has its own minus and plus buttons; after both are pressed on an
		// empty field it shows 1.
		update.findViewById(R.id.numedit_reduce).performClick();
		update.findViewById(R.id.numedit_add).performClick();
		assertEquals("1", text(update, R.id.numedit_et));
	}

	@Test
	public void aSingleAdFillsBothItsPagesAndTheBannerStopsWithItsScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlideShowView banner = new SlideShowView(activity, null);
		// Setting the banner as the content view puts it in a window, so the later removal
		// detaches it.
		activity.setContentView(banner);
		AdBean ad = new AdBean();
		ad.setMulu("ad");
		ad.setFilename("a.jpg");
		banner.setData(Arrays.asList(ad));
		// Runs the posted work that fills the pager.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) banner.findViewById(R.id.viewpager);
		// A single ad still gives the pager two pages.
		assertEquals(2, pager.getChildCount());
		// Two ads turn every 5 s while shown, and no more once the screen is gone.
		banner.setData(Arrays.asList(ad, ad));
		// Advances the clock 5 s, turning the banner from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		((ViewGroup) banner.getParent()).removeView(banner);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// 5 s after removal the page is still 1, so the timer ended when the view left the window.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void homeShowsTheCartCountOnItsBadgeAndHidesItAtZero() {
		// loggedIn() returns the session object whose cart size the home screen shows.
		loggedIn().setCartSize("3");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		View cart = home.get().findViewById(R.id.cart_back_img);
		// The badge is the second child of the cart image's parent.
		BadgeView badge = (BadgeView) ((ViewGroup) cart.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
		loggedIn().setCartSize("0");
		// Pausing and resuming makes the screen read the cart size again, and at 0 the badge goes
		// GONE.
		home.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void theShownPagesTabIsSelectedAndATapTurnsThePage() {
		loggedIn();
		// flag 1 makes the screen open on its second page.
		Intent intent = new Intent().putExtra("flag", 1);
		MyIOUActivity activity = Robolectric.buildActivity(MyIOUActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.my_iou_pager);
		// The tab views are the children of the first child of my_iou_tabs; index 1 is the 已还款
		// tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_iou_tabs)).getChildAt(0);
		assertEquals("已还款", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		tabs.getChildAt(0).performClick();
		// The page change is posted, so the looper is idled before the page is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());
	}
}
