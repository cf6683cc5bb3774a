/*
 * Tests the purchase history: the goods bought before, buying one again through the cart dialog,
 * hiding one from the history, then the purchase bills with their goods, reload on pull and
 * paging. The first test edits the server's database in place, removing pictures and deleting a
 * bill, and checks each screen against it. It then drives OrderRecordAdapter directly with crafted
 * OrderBean rows and one recycled view, to check how a row resets between bill shapes. The second
 * test uses addCopies to add bills past the first page and stops the server while the second page
 * loads.
 */
package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.OrderRecordAdapter;
import com.business.adapter.PurchaseListAdapter;
import com.business.bean.GoodBean;
import com.business.bean.OrderBean;
import com.business.ui.activity.OrderDetailActivity;
import com.business.ui.activity.OrderRecordActivity;
import com.business.ui.activity.PurchaseActivity;
import com.business.ui.dialog.CartDialog;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
		// 泰国香米 without pictures still gets its row (its pictures come back for the bills below).
		JsonObject rice = server.db().getAsJsonArray("goods").get(2).getAsJsonObject();
		// The old picture list is kept so it can be put back before the bills load.
		JsonArray pictures = rice.getAsJsonArray("productpiclst");
		rice.add("productpiclst", new JsonArray());
		PurchaseActivity purchases = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		ListView list = purchases.findViewById(R.id.purchase_listview);
		// Waits for all five bought goods. The rice row without pictures still comes first.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("泰国香米(5kg)", ((TextView) row.findViewById(R.id.item_purchase_name)).getText().toString());
		rice.add("productpiclst", pictures);
		// Buy again opens a CartDialog once the good's data returns. Confirming the dialog leaves
		// two lines in the server's cart.
		row.findViewById(R.id.item_purchase_buy).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
		Dialog cart = ShadowDialog.getLatestDialog();
		cart.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, server.db().getAsJsonArray("cart").size());
		// A good deleted from the history, once the dialog is confirmed.
		PurchaseListAdapter adapter = (PurchaseListAdapter) list.getAdapter();
		GoodBean last = (GoodBean) adapter.getItem(4);
		// Calls the adapter's delete dialog directly for the last row. Confirming removes the row
		// from the list and adds its product guid to the customer's hiddenPurchases.
		adapter.showDeleteDialogWindow(last);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> adapter.getCount() == 4);
		assertTrue(server.db().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("hiddenPurchases").toString().contains(last.getGuid_product()));

		OrderRecordActivity bills = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.order_record_refresh_list)).getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() == 4);
		View single = rows.getAdapter().getView(0, null, rows);
		// A single-good bill shows its unit line: one box of 4 bags at 180.00.
		assertEquals("1箱(4袋) X 180.00 = ", ((TextView) single.findViewById(R.id.order_item_unit)).getText().toString());
		assertEquals("180.00", ((TextView) single.findViewById(R.id.order_item_unit_price)).getText().toString());
		View bill = rows.getAdapter().getView(1, null, rows);
		// The second bill has two goods totalling 300.00 and shows its grid of pictures.
		assertEquals("共2个商品    合计:", ((TextView) bill.findViewById(R.id.order_item_price_num)).getText().toString());
		assertEquals("300.00", ((TextView) bill.findViewById(R.id.order_item_price)).getText().toString());
		assertTrue(bill.findViewById(R.id.order_item_gridlayout).getVisibility() == View.VISIBLE);
		// The bill's goods, from its row.
		bill.findViewById(R.id.order_item_gridforelayout).performClick();
		Intent intent = shadowOf(bills).getNextStartedActivity();
		// Clicking the grid opens the bill detail, with that bill's id passed as billId.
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
		// pull() triggers the list's refresh. The count drops to 3 only if the bills are fetched
		// again after the deletion.
		pull(bills.findViewById(R.id.order_record_refresh_list));
		waitFor(() -> rows.getAdapter().getCount() == 3);

		// Bills without goods draw; one good without a picture totals its amount; a row that hid its
		// picture for two goods without pictures shows it again for one good with a picture, and
		// drops the unit line of the single good.
		OrderRecordAdapter more = new OrderRecordAdapter(bills, JsonUtils.fromJsonList("[{},{mx:[]},"
				+ "{mx:[{product_name:'米',danweimingcheng:'箱',number:'2',zheheshuliang:'4',price:'45'}]},"
				+ "{mx:[{product_name:'米',number:'1',zheheshuliang:'4',price:'45'},{product_name:'油',number:'1',zheheshuliang:'1',price:'60'}]},"
				+ "{mx:[{product_name:'米',danweimingcheng:'箱',number:'1',zheheshuliang:'4',price:'45',imageUrl:'http://cdn.shop.example/goods/g003-1.jpg'}]}]", OrderBean.class));
		// Row 0 has no mx at all and row 1 has an empty mx, and both must draw into the same view
		// without failing.
		View recycled = more.getView(0, null, rows);
		more.getView(1, recycled, rows);
		// Row 2 has one good: 2 boxes of 4 bags at 45, so the total is 2 × 4 × 45 = 360.00.
		assertEquals("360.00", text(more.getView(2, null, rows), R.id.order_item_price));
		// Row 4 has one good with a picture and row 3 has two goods without one. Binding row 4,
		// then row 3, then row 4 again into the same view checks that row 3 clears the unit line
		// and row 4 brings the picture back.
		more.getView(4, recycled, rows);
		more.getView(3, recycled, rows);
		assertEquals("", text(recycled, R.id.order_item_unit));
		more.getView(4, recycled, rows);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.order_item_img).getVisibility());
	}

	@Test
	public void aBillPageThatFailsIsAskedForAgain() throws Exception {
		loggedIn();
		// Six copies of the third bill make eight in the list, enough for a second page.
		addCopies("orders", 2, 6, "guid_lc");
		try {
			OrderRecordActivity bills = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
			ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.order_record_refresh_list)).getRefreshableView();
			waitFor(() -> rows.getAdapter().getCount() == 8);
			server.stop();
			// Calls the scroll listener as if rows 6 and 7 of 8 were visible, the end of the list,
			// which asks for page 2.
			shadowOf(rows).getOnScrollListener().onScroll(rows, 6, 2, 8);
			Thread.sleep(300); // page 2 fails
			shadowOf(Looper.getMainLooper()).idle();
			startServer();
			// startServer reseeds the database, so the copies are added again before the retry.
			addCopies("orders", 2, 6, "guid_lc");
			shadowOf(rows).getOnScrollListener().onScroll(rows, 6, 2, 8);
			// Two more rows, 10 in all, show that the failed page was asked for again.
			waitFor(() -> rows.getAdapter().getCount() == 10);
			server.stop();
		} finally {
			startServer(); // the seeded bills again
		}
	}
}
