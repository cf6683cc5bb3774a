/*
 * Each step clicks real views under Robolectric. waitFor then runs the main looper until a toast,
 * a dialog or the server's cart array shows the result, since the stub server answers on other
 * threads. The test stops and restarts the shared server midway, so later steps run against the
 * newly started one.
 */
package com.business;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.CartActivity;
import com.business.ui.activity.CollectionActivity;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.dialog.CartDialog;
import com.business.view.FlowLayout;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.business.GoodDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: add to cart through CartDialog from the goods detail and from a list; badge and totals. */
public class AddToCartTest extends AppTestBase {

	/**
	 * Records the latest dialog first, so the wait needs a new CartDialog and not one already
	 * shown.
	 */
	private static Dialog cartDialog(View buy) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		buy.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CartDialog);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Scans the server's cart for the line of product and returns null when it is absent, which
	 * the wait in the favourites step relies on.
	 */
	private static JsonObject line(String product) {
		for (int i = 0; i < server.db().getAsJsonArray("cart").size(); i++) {
			JsonObject l = server.db().getAsJsonArray("cart").get(i).getAsJsonObject();
			if (product.equals(l.get("guid_product").getAsString())) {
				return l;
			}
		}
		return null;
	}

	@Test
	public void addsFromTheDetailAndFromAListAndTheCartShowsIt() throws Exception {
		GoodDetailActivity a = GoodDetailTest.openDetail("g001");
		TextView badge = a.findViewById(R.id.gooddetail_car_num);
		assertEquals(View.GONE, badge.getVisibility());
		Dialog d = cartDialog(a.findViewById(R.id.ll_gooddetail_car));
		FlowLayout units = d.findViewById(R.id.dialog_car_flowlayout);
		assertEquals("箱(12袋)", ((TextView) units.getChildAt(0)).getText().toString());
		assertEquals("袋", ((TextView) units.getChildAt(1)).getText().toString());
		assertEquals("102.00", text(d.getWindow().getDecorView(), R.id.dialog_car_price));
		// 50 boxes are 600 bags, more than the 240 in stock: the server refuses and the dialog stays.
		EditText amount = d.findViewById(R.id.numedit_et);
		amount.setText("50");
		// The total follows the typed amount: 50 × 102.00 = 5100.00, before anything is sent.
		assertEquals("5100.00", text(d.getWindow().getDecorView(), R.id.dialog_car_totalprice));
		d.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		// With the server gone the add fails: the wait ends and says so.
		server.stop();
		d.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Starts a fresh server with fresh proxy settings before the add that is meant to succeed.
		startServer();
		amount.setText("1");
		d.findViewById(R.id.numedit_add).performClick();
		// Typing 1 then pressing plus gives 2, and 2 × 102.00 = 204.00.
		assertEquals("204.00", text(d.getWindow().getDecorView(), R.id.dialog_car_totalprice));
		d.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isShowing());
		assertEquals("3", line("g001").get("shuliang").getAsString()); // the seeded box plus two
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());

		// From the favourites list: a box of rice (4 bags of 45.00).
		CollectionActivity favs = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list = favs.findViewById(R.id.collection_listview);
		// The favourites load asynchronously; the list holds two rows once the answer arrives.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// getView builds the first row directly, so its buy button can be clicked without a layout
		// pass.
		d = cartDialog(list.getAdapter().getView(0, null, list).findViewById(R.id.collection_item_buy));
		assertEquals("泰国香米", text(d.getWindow().getDecorView(), R.id.dialog_car_name));
		d.findViewById(R.id.dialog_car_confirm).performClick();
		waitFor(() -> line("g003") != null);
		// A box of four bags at 45.00 is stored as one line at 4 × 45.00 = 180.00.
		assertEquals("180.00", line("g003").get("danjia").getAsString());
		assertEquals("箱(4袋)", line("g003").get("danweimingcheng").getAsString());

		a.findViewById(R.id.gooddetail_car_layout).performClick();
		// next also asserts that the started activity is CartActivity.
		CartActivity cart = next(a, CartActivity.class);
		ListView rows = cart.findViewById(R.id.cart_listview);
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("486.00", text(cart.getWindow().getDecorView(), R.id.cart_totalprice)); // 3 x 102 + 180
	}
}
