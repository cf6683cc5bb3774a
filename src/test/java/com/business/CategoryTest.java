package com.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.business.ui.activity.CategoryActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.fragment.CategoryFragment;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestBase {

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Once the screen's request is answered: no rows in the adapter, and none left drawn in the list. */
	static void showsNoRows(Activity screen, ListView list) throws Exception {
		waitFor(() -> screen.findViewById(R.id.categood_progressbar).getVisibility() == View.GONE);
		assertEquals(0, rows(list));
		assertEquals(list.getFooterViewsCount(), list.getChildCount());
	}

	/** Half a second of answers taken in. */
	private static void settle() throws Exception {
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	private static String firstName(ListView list) {
		return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.search_item_name)).getText().toString();
	}

	/** The category strip's item i (dividers sit between the items). */
	private static TextView category(ViewGroup tools, int i) {
		return (TextView) tools.getChildAt(2 * i + 1).findViewById(R.id.text);
	}

	/** 25 more goods of the seeded sixth one's category. */
	private static JsonArray moreGoods() {
		addCopies("goods", 5, 25, "guid_product");
		return server.db().getAsJsonArray("goods");
	}

	@Test
	public void listsTheCategoriesAndPagesThroughTheGoodsOfOne() throws Exception {
		moreGoods();
		loggedIn();
		// A finger on the screen: no row is selected (a selected footer would pull the list down).
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		home.findViewById(R.id.category_layout).performClick();
		waitFor(() -> home.findViewById(R.id.categood_listview) != null);
		ListView list = (ListView) home.findViewById(R.id.categood_listview);
		ViewGroup tools = (ViewGroup) home.findViewById(R.id.category_tool);
		assertEquals("全部商品", category(tools, 0).getText().toString());
		assertEquals("水果生鲜", category(tools, 3).getText().toString());
		// 32 goods: a page of 20, the rest once the list nears its end.
		waitFor(() -> rows(list) == 20);
		assertEquals("海盐苏打饼干(400g)", firstName(list));
		// A next page that fails comes with the next scroll.
		server.stop();
		list.setSelection(15);
		settle();
		startServer();
		JsonArray goods = moreGoods();
		list.setSelection(14);
		waitFor(() -> rows(list) == 32);
		// One category: its goods only, also when picked before the last one's goods arrive.
		tools.getChildAt(2 * 1 + 1).performClick();
		tools.getChildAt(2 * 3 + 1).performClick();
		waitFor(() -> rows(list) == 1 && firstName(list).equals("红富士苹果(2.5kg)"));
		settle();
		assertEquals(1, rows(list));
		// A category the server holds no goods for: no rows left from the last one, and the list draws.
		goods.remove(4); // g005, the only 短保产品
		tools.getChildAt(2 * 4 + 1).performClick();
		showsNoRows(home, list);
	}

	@Test
	public void theCategoryTabRebuildsItsListWithItsView() throws Exception {
		loggedIn();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		CategoryFragment tab = new CategoryFragment();
		FragmentManager fm = host.getSupportFragmentManager();
		fm.beginTransaction().add(android.R.id.content, tab).commitNow();
		waitFor(() -> rows((ListView) tab.getView().findViewById(R.id.categood_listview)) == 7);
		fm.beginTransaction().detach(tab).commitNow();
		fm.beginTransaction().attach(tab).commitNow();
		ListView list = (ListView) tab.getView().findViewById(R.id.categood_listview);
		waitFor(() -> rows(list) == 7);
		assertEquals(15, ((ViewGroup) tab.getView().findViewById(R.id.category_tool)).getChildCount());
		// A recreated host: the restored tab takes its restored list back instead of adding a second.
		CategoryFragment restored = (CategoryFragment) controller.recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals(1, restored.getChildFragmentManager().getFragments().size());
	}

	@Test
	public void aHomeEntryOpensItsCategoryAndTheSortBarReordersIt() throws Exception {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("index", 1);
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup().visible();
		CategoryActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.categood_listview);
		ViewGroup tools = (ViewGroup) activity.findViewById(R.id.category_tool);
		waitFor(() -> rows(list) == 2 && firstName(list).startsWith("海盐苏打饼干"));
		assertEquals(activity.getResources().getColor(R.color.orange), category(tools, 1).getCurrentTextColor());
		// 销量排序: best sellers first; 新品上架: newest first.
		activity.findViewById(R.id.order_sale_layout).performClick();
		waitFor(() -> rows(list) == 2 && firstName(list).startsWith("黑巧克力"));
		activity.findViewById(R.id.order_time_layout).performClick();
		waitFor(() -> rows(list) == 2 && firstName(list).startsWith("海盐苏打饼干"));
		// A sort tapped while the last one loads: only its own rows.
		activity.findViewById(R.id.order_sale_layout).performClick();
		activity.findViewById(R.id.order_time_layout).performClick();
		waitFor(() -> rows(list) == 2 && firstName(list).startsWith("海盐苏打饼干"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows(list));
		// Recreated: the restored list is taken back, not joined by a second.
		assertEquals(1, controller.recreate().get().getSupportFragmentManager().getFragments().size());
	}
}
