package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.OrderDetailActivity;
import com.business.ui.activity.OrderRecordActivity;
import com.business.ui.activity.PurchaseActivity;
import com.business.ui.dialog.CartDialog;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the goods bought before (buy again) and the purchase bills. */
public class PurchaseTest extends AppTestBase {

	@Test
	public void listsBoughtGoodsBuysOneAgainAndListsTheBills() throws Exception {
		loggedIn();
		JsonObject rice = server.db().getAsJsonArray("goods").get(2).getAsJsonObject();
		JsonElement pictures = rice.remove("productpiclst"); // a good without pictures is listed too
		PurchaseActivity purchases = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		ListView list = purchases.findViewById(R.id.purchase_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		rice.add("productpiclst", pictures);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("泰国香米(5kg)", ((TextView) row.findViewById(R.id.item_purchase_name)).getText().toString());
		row.findViewById(R.id.item_purchase_buy).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
		Dialog cart = ShadowDialog.getLatestDialog();
		cart.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.db().getAsJsonArray("cart").size());

		OrderRecordActivity bills = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.order_record_refresh_list)).getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() == 4);
		View single = rows.getAdapter().getView(0, null, rows);
		assertEquals("1箱(4袋) X 180.00 = ", ((TextView) single.findViewById(R.id.order_item_unit)).getText().toString());
		assertEquals("180.00", ((TextView) single.findViewById(R.id.order_item_unit_price)).getText().toString());
		View bill = rows.getAdapter().getView(1, null, rows);
		assertEquals("共2个商品    合计:", ((TextView) bill.findViewById(R.id.order_item_price_num)).getText().toString());
		assertEquals("300.00", ((TextView) bill.findViewById(R.id.order_item_price)).getText().toString());
		assertTrue(bill.findViewById(R.id.order_item_gridlayout).getVisibility() == View.VISIBLE);
		// The bill's goods, from its row.
		bill.findViewById(R.id.order_item_gridforelayout).performClick();
		Intent intent = shadowOf(bills).getNextStartedActivity();
		assertEquals("9b2f4e6a1c3d4f5e8a7b6c5d4e3f1003", intent.getStringExtra("billId"));
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		ListView goods = detail.findViewById(R.id.order_detail_listview);
		waitFor(() -> goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		View good = goods.getAdapter().getView(1, null, goods);
		assertEquals("黑巧克力(100g)", ((TextView) good.findViewById(R.id.item_orderdetail_name)).getText().toString());
		assertEquals("￥60.00", ((TextView) good.findViewById(R.id.item_orderdetail_price)).getText().toString());

		// A pull on the bills reloads them from the server.
		server.db().getAsJsonArray("orders").remove(server.db().getAsJsonArray("orders").get(2)); // 9b2f4e6a1c3d4f5e8a7b6c5d4e3f1003
		pull(bills.findViewById(R.id.order_record_refresh_list));
		waitFor(() -> rows.getAdapter().getCount() == 3);
	}

	private static void addBills(int n) {
		JsonArray orders = server.db().getAsJsonArray("orders");
		for (int i = 0; i < n; i++) {
			JsonObject bill = orders.get(2).getAsJsonObject().deepCopy();
			bill.addProperty("guid_lc", "bill-" + i);
			orders.add(bill);
		}
	}

	@Test
	public void aBillPageThatFailsIsAskedForAgain() throws Exception {
		loggedIn();
		addBills(6);
		try {
			OrderRecordActivity bills = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
			ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.order_record_refresh_list)).getRefreshableView();
			waitFor(() -> rows.getAdapter().getCount() == 8);
			server.stop();
			shadowOf(rows).getOnScrollListener().onScroll(rows, 6, 2, 8);
			Thread.sleep(300); // page 2 fails
			shadowOf(Looper.getMainLooper()).idle();
			startServer();
			addBills(6);
			shadowOf(rows).getOnScrollListener().onScroll(rows, 6, 2, 8);
			waitFor(() -> rows.getAdapter().getCount() == 10);
			server.stop();
		} finally {
			startServer(); // the seeded bills again
		}
	}
}
