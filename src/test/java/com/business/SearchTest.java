/*
 * Tests keyword search: the hot and history words on the search screen, the results list, a good's
 * stock label, and paging and sorting of results. AppContext keeps the history as a JSON array
 * string, newest first, and the search screen reads it on resume. results() opens the result
 * screen with a keyword and makes it visible, so the list lays out the children that firstName()
 * reads. addGiftBoxes() seeds 25 matching goods, enough for a second page of 20, and is called
 * again after each server restart.
 */
package com.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.business.adapter.SearchListAdapter;
import com.business.application.AppContext;
import com.business.bean.GoodBean;
import com.business.ui.activity.SearchActivity;
import com.business.ui.activity.SearchDetailActivity;
import com.business.util.JsonUtils;
import com.business.view.FlowLayout;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

	private static String chip(FlowLayout flow, int i) {
		return ((TextView) flow.getChildAt(i)).getText().toString();
	}

	private static String firstName(ListView list) {
		// Returns an empty string when the list has no laid-out children, so waitFor can poll it
		// before any rows are drawn.
		return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.search_item_name)).getText().toString();
	}

	private static SearchDetailActivity results(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("keyword", keyword);
		// visible() attaches the window, so the ListView lays out child views.
		return Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().visible().get();
	}

	@Test
	public void searchesTypedHotAndHistoryWords() throws Exception {
		loggedIn();
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity search = controller.get();
		FlowLayout hot = (FlowLayout) search.findViewById(R.id.flowlayout);
		FlowLayout history = (FlowLayout) search.findViewById(R.id.search_history_flowlayout);
		// Six hot words load from the server, and each becomes a chip in the FlowLayout.
		waitFor(() -> hot.getChildCount() == 6);
		assertEquals("饼干", chip(hot, 0));
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_history_tv).getVisibility());
		// An empty keyword is refused.
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		// A typed word and a hot word each open the results and go to the history, newest first.
		((EditText) search.findViewById(R.id.search_et)).setText("饼干");
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("饼干", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
		hot.getChildAt(1).performClick();
		assertEquals("牛奶", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
		// The history chips are rebuilt when the screen resumes, so the screen is paused and
		// resumed before they are counted.
		controller.pause().resume();
		assertEquals(2, history.getChildCount());
		assertEquals("牛奶", chip(history, 0));
		assertEquals("饼干", chip(history, 1));
		assertEquals("[\"牛奶\",\"饼干\"]", ((AppContext) RuntimeEnvironment.getApplication()).getHistoryWord());
		// The results of a keyword, from the server.
		ListView list = (ListView) results("饼干").findViewById(R.id.searchDetail_listview);
		waitFor(() -> list.getAdapter().getCount() == 1 && firstName(list).equals("海盐苏打饼干(400g)"));
		// A good in stock whose box holds less than one bag counts its stock in bags.
		JsonObject fewBags = server.db().getAsJsonArray("goods").get(0).getAsJsonObject().deepCopy();
		fewBags.addProperty("xiangliang", "0");
		fewBags.addProperty("kucun", "5");
		fewBags.addProperty("imageUrl", "");
		// A copy of the first good with xiangliang 0 and kucun 5 shows its stock as 仅剩5袋, counted
		// in bags.
		SearchListAdapter adapter = new SearchListAdapter(search, JsonUtils.fromJsonList("[" + fewBags + "]", GoodBean.class), null);
		assertEquals("仅剩5袋", ((TextView) adapter.getView(0, null, list).findViewById(R.id.search_item_img_outstock)).getText().toString());
		// Clearing removes the chips and the stored history, which then reads null.
		search.findViewById(R.id.search_clear_tv).performClick();
		assertEquals(0, history.getChildCount());
		assertNull(((AppContext) RuntimeEnvironment.getApplication()).getHistoryWord());
	}

	/** 25 goods named 礼盒0 to 礼盒24, the first without pictures. */
	private static void addGiftBoxes() {
		List<JsonObject> boxes = addCopies("goods", 0, 25, "guid_product");
		for (int i = 0; i < 25; i++) {
			// Names the goods 礼盒0 to 礼盒24 with sales of 1000 to 1024, so sorting by sales puts
			// 礼盒24 first.
			boxes.get(i).addProperty("pinming", "礼盒" + i);
			boxes.get(i).addProperty("xiaoliang", String.valueOf(1000 + i));
		}
		boxes.get(0).add("productpiclst", new JsonArray());
	}

	@Test
	public void loadsMorePagesAndSortsBySales() throws Exception {
		addGiftBoxes();
		loggedIn();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		SearchDetailActivity activity = results("礼盒");
		ListView list = (ListView) activity.findViewById(R.id.searchDetail_listview);
		// Page 1 holds 20 of the 25 goods, and the first is 礼盒0.
		waitFor(() -> list.getAdapter().getCount() == 20);
		assertEquals("礼盒0(400g)", firstName(list));
		// Page 2 fails on the network; the next scroll asks for it again.
		server.stop();
		// Scrolling to row 15 asks for page 2 while the server is down.
		list.setSelection(15);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		startServer();
		addGiftBoxes();
		// A second scroll, to row 14, asks for page 2 again and adds the last 5 goods, for 25 in
		// all.
		list.setSelection(14);
		waitFor(() -> list.getAdapter().getCount() == 25);
		// 销量排序 reloads page 1, best sellers first.
		activity.findViewById(R.id.order_sale_layout).performClick();
		// Sorting by sales goes back to page 1: 20 rows with 礼盒24 first.
		waitFor(() -> list.getAdapter().getCount() == 20 && firstName(list).equals("礼盒24(400g)"));
	}
}
