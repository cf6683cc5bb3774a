/*
 * Exercises the home screen. It covers the ad pager with its dots and timed advance, the category
 * gallery that turns the goods pager, reloads for sort and stock switch, paging, pull-to-refresh,
 * the entries to messages and categories, card binding in HomeRecyleAdapter, and recreation. The
 * fields home and controller are shared, so open or loaded must run before goods or firstName.
 * goods finds each pager page by the FragmentPagerAdapter tag made from the pager id and position.
 * It returns null until that page's view exists, which is why wait conditions check for null
 * first.
 */
package com.business;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.adapter.HomeRecyleAdapter;
import com.business.bean.GoodBean;
import com.business.ui.activity.CategoryActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.MessageActivity;
import com.business.ui.fragment.HomeFragment;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

	/**
	 * The home under test. goods and firstName read it, and loaded sets it.
	 */
	private HomeActivity home;
	/**
	 * Kept so loaded can take the activity again after recreate, which replaces the instance.
	 */
	private ActivityController<HomeActivity> controller;

	/**
	 * Logs in, builds a visible home and returns it once loaded.
	 */
	private HomeActivity open() throws Exception {
		loggedIn();
		controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
		return loaded();
	}

	/** The home, once its ads, its gallery and the goods of its first two pages have arrived. */
	private HomeActivity loaded() throws Exception {
		// Read from the controller on every call, so after recreate it is the new activity.
		home = controller.get();
		RecyclerView gallery = (RecyclerView) home.findViewById(R.id.home_category);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.dotviews_layout);
		// Page 0 must have laid-out rows because firstName reads its children; page 1 only needs
		// items in its adapter.
		waitFor(() -> gallery.getAdapter() != null && dots.getChildCount() > 0 && goods(0) != null && goods(0).getChildCount() > 0
				&& goods(1) != null && goods(1).getAdapter().getItemCount() > 0);
		return home;
	}

	/** The goods grid of the pager's page at position, or null before it is built. */
	private RecyclerView goods(int position) {
		// The pages live in the child fragment manager of the HomeFragment at index 0.
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
		Fragment tab = fragment.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_stickynavlayout_viewpager + ":" + position);
		// Null when the page has not been added or its view is not yet created. The page's root
		// view is the goods RecyclerView itself.
		return tab == null || tab.getView() == null ? null : (RecyclerView) tab.getView();
	}

	private String firstName(int position) {
		RecyclerView list = goods(position);
		// Returns "" when no row is laid out, so a startsWith check inside a wait just fails and
		// is tried again instead of throwing.
		return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.gridview_item_name)).getText().toString();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void showsAdsCategoriesAndGoodsAndFollowsSortAndStockSwitch() throws Exception {
		open();
		// Ads: one dot each, advancing every 5 s.
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.dotviews_layout);
		ViewPager ads = (ViewPager) home.findViewById(R.id.viewpager);
		// The expected number of dots and ad pages comes from the server's own ad array.
		int count = server.db().getAsJsonArray("ads").size();
		assertEquals(count, dots.getChildCount());
		assertEquals(count, ads.getAdapter().getCount());
		// Running the looper forward 5 seconds moves the ad pager from page 0 to page 1.
		shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, ads.getCurrentItem());
		// The gallery: "全部" then the server's categories; page 0 lists the goods in stock, newest first.
		RecyclerView gallery = (RecyclerView) home.findViewById(R.id.home_category);
		// Seven items: "全部" plus six server categories.
		assertEquals(7, gallery.getAdapter().getItemCount());
		assertEquals("全部", text(gallery.getChildAt(0).findViewById(R.id.item_category_name)));
		assertEquals("进口零食", text(gallery.getChildAt(1).findViewById(R.id.item_category_name)));
		// Page 0 holds the six goods in stock, newest first.
		assertEquals(6, goods(0).getAdapter().getItemCount());
		assertEquals("红富士苹果(2.5kg)产地直发", firstName(0));
		// A category of the gallery turns the pager to its goods.
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_stickynavlayout_viewpager);
		// Gallery item 2 is the second category, and clicking it turns the pager to page 2, which
		// has one good.
		gallery.getChildAt(2).performClick();
		waitFor(() -> goods(2) != null && goods(2).getChildCount() == 1);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("泰国香米(5kg)原装进口", firstName(2));
		// 热销排名 reloads by sales; switching 有货 off adds the good out of stock.
		home.findViewById(R.id.home_new_hot_layout).performClick();
		// The reload is ordered by sales, with 纯牛奶 first.
		waitFor(() -> goods(0) != null && firstName(0).startsWith("纯牛奶"));
		// Switching stock off relabels the switch "全部" and reloads page 0 with seven goods: the
		// six in stock plus one out of stock.
		home.findViewById(R.id.home_new_switch).performClick();
		assertEquals("全部", text(home.findViewById(R.id.home_switch_tv)));
		waitFor(() -> goods(0) != null && goods(0).getAdapter().getItemCount() == 7);
	}

	@Test
	public void aRecycledCardShowsAGoodWithoutPicturesOrBoxSize() throws Exception {
		open();
		// deepCopy leaves the server's record untouched. The copy gets no pictures, a box size of
		// 0.5 and a stock of 5.
		JsonObject apples = server.db().getAsJsonArray("goods").get(3).getAsJsonObject().deepCopy(); // g004
		apples.add("productpiclst", new JsonArray());
		apples.addProperty("xiangliang", "0.5");
		apples.addProperty("kucun", "5");
		// Two beans: goods entry 0 with its pictures, then the changed copy.
		List<GoodBean> two = JsonUtils.fromJsonList("[" + server.db().getAsJsonArray("goods").get(0) + "," + apples + "]", GoodBean.class);
		// An adapter built apart from the home, on page 0's RecyclerView. One holder is bound to
		// item 0 and then item 1, as when a card is reused.
		RecyclerView.Adapter adapter = new HomeRecyleAdapter(home, two, goods(0));
		RecyclerView.ViewHolder card = adapter.onCreateViewHolder(goods(0), 0);
		adapter.onBindViewHolder(card, 0);
		adapter.onBindViewHolder(card, 1);
		// A stock of 5 is shown as the count left.
		assertEquals("仅剩5箱", text(card.itemView.findViewById(R.id.img_head_resnum_tv)));
		SimpleDraweeView img = card.itemView.findViewById(R.id.gridview_item_img);
		// The second bind must not keep the first good's picture.
		assertFalse(String.valueOf(img.getController()).contains("g001-1.jpg"));
		// The card keeps a 160 dp image height for the good without pictures.
		assertEquals(DisplayUtil.dip2px(home, 160), img.getLayoutParams().height);
	}

	@Test
	public void theSwitchAndASortTabBeforeTheCategoriesArriveAreKept() throws Exception {
		loggedIn();
		home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		// Both clicks happen right after setup, before the categories have loaded.
		home.findViewById(R.id.home_new_switch).performClick();
		home.findViewById(R.id.home_new_hot_layout).performClick();
		RecyclerView gallery = (RecyclerView) home.findViewById(R.id.home_category);
		// Seven goods once loaded means the stock switch stayed off through the category load.
		waitFor(() -> gallery.getAdapter() != null && goods(0) != null && goods(0).getAdapter().getItemCount() == 7);
		assertEquals("全部", text(home.findViewById(R.id.home_switch_tv)));
	}

	@Test
	public void aSortTabAfterPagingShowsTheNewSortFromItsFirstPage() throws Exception {
		JsonArray all = server.db().getAsJsonArray("goods");
		// 25 copies are added, so page 0 holds 6 + 25 = 31 goods: a first page of 20 and a second
		// of 11.
		addCopies("goods", 2, 25, "guid_product");
		open();
		// Page 0 scrolled to its second page; then 热销排名 starts again from the first.
		waitFor(() -> goods(0).getAdapter().getItemCount() == 20 && goods(0).canScrollVertically(1));
		// Scrolling far down makes page 0 load its next page, which brings it to 31 items.
		goods(0).scrollBy(0, 20000);
		waitFor(() -> goods(0).getAdapter().getItemCount() == 31);
		home.findViewById(R.id.home_new_hot_layout).performClick();
		waitFor(() -> goods(0) != null && firstName(0).startsWith("纯牛奶"));
		// After the sort changes, only the first 20 goods of the new order are shown, not all 31.
		assertEquals(20, goods(0).getAdapter().getItemCount());
		// Takes the 25 added goods back off the end of the server's goods array.
		for (int i = 0; i < 25; i++) {
			all.remove(all.size() - 1);
		}
	}

	@Test
	public void refreshRereadsTheServerAndEntriesOpenTheirScreens() throws Exception {
		open();
		JsonArray ads = server.db().getAsJsonArray("ads");
		int count = ads.size();
		JsonObject ad = ads.get(0).getAsJsonObject().deepCopy();
		// The copied ad gets a new guid, so it counts as a separate ad.
		ad.addProperty("guid_pifa_ad", "ad" + count);
		ads.add(ad);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.home_refreshlayout);
		// The private listener field is read by reflection, because the test cannot swipe; calling
		// onRefresh directly starts the same reload.
		SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
		listener.onRefresh();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.dotviews_layout);
		// One more dot than before shows the ads were read again from the server.
		waitFor(() -> dots.getChildCount() == count + 1);

		home.findViewById(R.id.home_bar_msg_layout).performClick();
		assertEquals(MessageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The 代购 image opens CategoryActivity at index 2.
		home.findViewById(R.id.home_daigou_img).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("index", 0));
	}

	@Test
	public void aRecreatedHomeShowsOnlyItsFirstTab() throws Exception {
		loggedIn();
		// Recreated while its first answers are still on the way: they reach a detached home.
		controller = Robolectric.buildActivity(HomeActivity.class).setup().visible().recreate();
		// loaded waits on the new activity, which it takes from the controller.
		loaded();
		List<Fragment> shown = new ArrayList<>();
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				shown.add(f);
			}
		}
		// Exactly one visible fragment, a HomeFragment.
		assertEquals(1, shown.size());
		assertTrue(shown.get(0) instanceof HomeFragment);
	}
}
