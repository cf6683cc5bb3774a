/*
 * Exercises the cart in CartActivity, in CartFragment on a bare host and on Home's cart tab: line
 * selection, amount changes through the server, deleting, and the totals that follow. seedCart
 * puts two lines into the shared static server db; amount reads a line's quantity back from it,
 * and row binds fresh views from the adapter. Totals are checked as the sum of unit price times
 * amount over the selected lines, and each expected value below traces from the seed.
 */
package com.business;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.business.adapter.CarCompanyAdapter;
import com.business.application.AppContext;
import com.business.bean.CarListBean;
import com.business.ui.activity.CartActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.OrderSubmitActivity;
import com.business.ui.dialog.DeleteDialog;
import com.business.ui.dialog.UpdateNumDialog;
import com.business.ui.fragment.CartFragment;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.business.GoodDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the cart (CartActivity, and CartFragment on Home's cart tab): select, amounts, delete, totals. */
public class CartTest extends AppTestBase {

	/** Two lines: a box of biscuits at 102.00 and two packs of milk at 33.60. */
	private static void seedCart() {
		// The seeded total is 102.00×1 + 33.60×2 = 169.20.
		server.db().add("cart", JsonParser.parseString("["
				+ "{guid_gouwuche:'gwc-1',guid_customer:'c-1001',guid_product:'g001',danweimingcheng:'箱(12袋)',zheheliang:'12',danjia:'102.00',shuliang:'1'},"
				+ "{guid_gouwuche:'gwc-2',guid_customer:'c-1001',guid_product:'g007',danweimingcheng:'提(12盒)',zheheliang:'12',danjia:'33.60',shuliang:'2'}]"));
	}

	private static String amount(int line) {
		JsonArray cart = server.db().getAsJsonArray("cart");
		// A missing line yields null instead of an exception, so a wait can poll while lines are
		// deleted.
		return cart.size() > line ? cart.get(line).getAsJsonObject().get("shuliang").getAsString() : null;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Home, logged in, with its 购物车 tab tapped. */
	private static HomeActivity homesCartTab() {
		loggedIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.cart_layout).performClick();
		// Runs what the tab click posted to the main looper, so the cart fragment is in place
		// before callers look up its views.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void selectsChangesAmountsDeletesAndTotals() throws Exception {
		seedCart();
		loggedIn();
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		View screen = cart.getWindow().getDecorView();
		ListView list = cart.findViewById(R.id.cart_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		RadioButton all = cart.findViewById(R.id.car_radioimg);
		// Every line starts selected, so the select-all button is checked.
		assertTrue(all.isChecked());
		assertEquals("169.20", text(screen, R.id.cart_totalprice));
		assertEquals("纯牛奶", text(row(list, 1), R.id.car_goodname));
		assertEquals("提(12盒)", text(row(list, 1), R.id.car_goodunit));

		row(list, 0).findViewById(R.id.car_good_radiolayout).performClick();
		assertFalse(all.isChecked());
		// Deselecting the biscuits leaves only the milk: 33.60×2 = 67.20.
		assertEquals("67.20", text(screen, R.id.cart_totalprice));
		cart.findViewById(R.id.car_radioimg_layout).performClick();
		assertTrue(all.isChecked());
		assertEquals("169.20", text(screen, R.id.cart_totalprice));

		row(list, 1).findViewById(R.id.numedit_add).performClick();
		// Three packs of milk: 102.00 + 33.60×3 = 202.80.
		waitFor(() -> "3".equals(amount(1)) && "202.80".equals(text(screen, R.id.cart_totalprice)));
		// The amount typed in UpdateNumDialog: 0 is refused by the server, 2 is taken.
		row(list, 0).findViewById(R.id.numedit_et).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof UpdateNumDialog);
		EditText typed = d.findViewById(R.id.numedit_et);
		assertEquals("1", typed.getText().toString());
		typed.setText("0");
		d.findViewById(R.id.dialog_update_num_confirm).performClick();
		waitFor(() -> "数量必须大于0".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the server still holds 1.
		assertEquals("1", amount(0));
		row(list, 0).findViewById(R.id.numedit_et).performClick();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.numedit_et)).setText("2");
		d.findViewById(R.id.dialog_update_num_confirm).performClick();
		// Two boxes: 102.00×2 + 100.80 = 304.80.
		waitFor(() -> "2".equals(amount(0)) && "304.80".equals(text(screen, R.id.cart_totalprice)));

		row(list, 0).findViewById(R.id.car_gooddelete).performClick();
		d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DeleteDialog);
		d.findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, server.db().getAsJsonArray("cart").size());
		// Only the milk is left, 100.80, and the app-wide cart size drops to "1".
		assertEquals("100.80", text(screen, R.id.cart_totalprice));
		assertEquals("1", ((AppContext) cart.getApplication()).getCartSize());

		// Deselecting every line makes checkout refuse with a toast; selecting them again opens
		// OrderSubmitActivity.
		cart.findViewById(R.id.car_radioimg_layout).performClick();
		cart.findViewById(R.id.cart_calculate).performClick();
		assertEquals("请选择要购买的商品!", ShadowToast.getTextOfLatestToast());
		cart.findViewById(R.id.car_radioimg_layout).performClick();
		cart.findViewById(R.id.cart_calculate).performClick();
		assertEquals(OrderSubmitActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRowKeepsOneDrawListenerItsOwnPictureAndTheServersAmount() throws Exception {
		seedCart();
		server.db().getAsJsonArray("goods").get(6).getAsJsonObject().add("productpiclst", new JsonArray()); // g007
		loggedIn();
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		ListView list = cart.findViewById(R.id.cart_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = row(list, 0);
		SimpleDraweeView img = row.findViewById(R.id.car_goodimg);
		assertTrue(String.valueOf(img.getController()).contains("g001-1.jpg"));
		// Binding the same row again must not add a second pre-draw listener; the private listener
		// list is read by reflection to count them.
		list.getAdapter().getView(0, row, list);
		Object listeners = ReflectionHelpers.getField(img.getViewTreeObserver(), "mOnPreDrawListeners");
		assertEquals(1, (int) ReflectionHelpers.callInstanceMethod(listeners, "size"));
		// The milk has no picture: the row drops the biscuits' one.
		list.getAdapter().getView(1, row, list);
		assertFalse(String.valueOf(img.getController()).contains("g001-1.jpg"));
		// The companies' list: a row recycled for another company keeps that company's total.
		CarCompanyAdapter companies = new CarCompanyAdapter(cart, JsonUtils.fromJsonList("[{company_name:'鲜达批发',checked:true,mx:[{price:'2',number:'1'}]},"
				+ "{company_name:'优品粮油',checked:true,mx:[{price:'3',number:'1'}]}]", CarListBean.class), null);
		// Company 0's view is recycled for company 1, whose single line makes 3×1.
		View company = companies.getView(0, null, null);
		companies.getView(1, company, null);
		companies.refeshTotalPrice(1);
		// Refreshing company 0 must not write into the view that now shows company 1, so it keeps
		// 3.00 and not 2.00.
		companies.refeshTotalPrice(0);
		assertEquals("3.00", text(company, R.id.car_totalprice));

		// A failed change says so and leaves the amount the server holds; a failed delete says so.
		server.stop();
		// With the server stopped, the add fails and the row still shows the amount the server
		// holds.
		row(list, 0).findViewById(R.id.numedit_add).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", text(row(list, 0), R.id.numedit_et));
		// Clearing the toast makes the next wait see a fresh 网络异常 instead of the one from the
		// failed add.
		ShadowToast.reset();
		row(list, 0).findViewById(R.id.car_gooddelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, list.getAdapter().getCount());
		startServer();
	}

	@Test
	public void theCartTabOnAnotherScreenShowsItsLinesAndEmpties() throws Exception {
		seedCart();
		loggedIn();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CartFragment tab = new CartFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		View screen = host.getWindow().getDecorView();
		waitFor(() -> "169.20".equals(text(screen, R.id.cart_totalprice)));
		// Shows the empty state directly, checking its tip text without deleting every line.
		tab.setEmptyVisible();
		assertEquals("购物车没有商品，请添加商品", text(screen, R.id.cart_loadting_tip));
	}

	@Test
	public void homesCartTabChangesAmountsAndEmpties() throws Exception {
		seedCart();
		HomeActivity home = homesCartTab();
		View screen = home.getWindow().getDecorView();
		ListView list = home.findViewById(R.id.cart_listview);
		// Drawn too, as a row a finger taps is: the add animation starts where the row was drawn.
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2 && "169.20".equals(text(screen, R.id.cart_totalprice)));
		row(list, 0).findViewById(R.id.numedit_add).performClick();
		// Two boxes: 102.00×2 + 67.20 = 271.20.
		waitFor(() -> "2".equals(amount(0)) && "271.20".equals(text(screen, R.id.cart_totalprice)));
		for (int i = 0; i < 2; i++) {
			row(list, 0).findViewById(R.id.car_gooddelete).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
			// A fresh local for each pass, since the lambda can only capture an effectively final
			// value.
			int left = 1 - i;
			waitFor(() -> list.getAdapter().getCount() == left);
		}
		assertEquals(0, server.db().getAsJsonArray("cart").size());
		assertEquals("购物车没有商品，请添加商品", text(screen, R.id.cart_loadting_tip));
		// After both deletes the server cart is empty and the app-wide cart size is "0".
		assertEquals("0", ((AppContext) home.getApplication()).getCartSize());
	}

	@Test
	public void homesCartTabAddsFromALineThatCameInAfterAnEarlierAdd() throws Exception {
		server.db().add("cart", JsonParser.parseString("["
				+ "{guid_gouwuche:'gwc-1',guid_customer:'c-1001',guid_product:'g006',danweimingcheng:'箱(20斤)',zheheliang:'20',danjia:'180.00',shuliang:'2'},"
				+ "{guid_gouwuche:'gwc-2',guid_customer:'c-1001',guid_product:'g004',danweimingcheng:'箱(1箱)',zheheliang:'1',danjia:'39.90',shuliang:'1'}]"));
		HomeActivity home = homesCartTab();
		View screen = home.getWindow().getDecorView();
		ListView list = home.findViewById(R.id.cart_listview);
		// Seeded total: 180.00×2 + 39.90 = 399.90.
		waitFor(() -> list.getChildCount() == 2 && "399.90".equals(text(screen, R.id.cart_totalprice)));
		row(list, 0).findViewById(R.id.numedit_add).performClick();
		// Three boxes: 180.00×3 + 39.90 = 579.90.
		waitFor(() -> "3".equals(amount(0)) && "579.90".equals(text(screen, R.id.cart_totalprice)));
		server.db().getAsJsonArray("cart").add(JsonParser.parseString(
				"{guid_gouwuche:'gwc-3',guid_customer:'c-1001',guid_product:'g007',danweimingcheng:'提(12盒)',zheheliang:'12',danjia:'33.60',shuliang:'3'}"));
		// Leaving the cart tab and coming back reloads it, bringing in the line added to the db
		// behind the screen's back.
		home.findViewById(R.id.home_layout).performClick();
		home.findViewById(R.id.cart_layout).performClick();
		// The new line adds 33.60×3 = 100.80, for 680.70.
		waitFor(() -> list.getChildCount() == 3 && "680.70".equals(text(screen, R.id.cart_totalprice)));
		row(list, 2).findViewById(R.id.numedit_add).performClick();
		// A fourth pack on the new line adds 33.60, for 714.30, and every line stays selected.
		waitFor(() -> "4".equals(amount(2)) && "714.30".equals(text(screen, R.id.cart_totalprice)));
		assertTrue(((RadioButton) home.findViewById(R.id.car_radioimg)).isChecked());
	}
}
