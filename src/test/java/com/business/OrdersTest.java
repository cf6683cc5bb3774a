/*
 * Drives the order screens under Robolectric against the test server from AppTestBase. orders()
 * opens the order manager with a status label and tab index, and the test uses it to count rows
 * per state, open an unpaid order's detail, and check pay and cancel. state() reads the stored
 * order's status straight from the server's database, so each cancel is checked on the server and
 * not only on screen. The test stops the server to make the detail fail, and it must call
 * startServer() before the next detail loads.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.OrderDetail1Activity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.PayConfirmActivity;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: orders by state (as MineFragment opens them), an order's detail, pay entry and cancel. */
public class OrdersTest extends AppTestBase {

	/**
	 * Builds the manager the way another screen opens it, with the status text and tab index as
	 * extras. The list is returned only after the SwipeRefreshLayout stops refreshing, so its
	 * adapter already holds the loaded rows when the caller counts them.
	 */
	private static ListView orders(String status, int index) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
				.putExtra("status", status).putExtra("index", index);
		OrderManagerActivity a = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
		ListView list = a.findViewById(R.id.order_manager_listview);
		waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) a.findViewById(R.id.order_manager_refreshlayout)).isRefreshing());
		return list;
	}

	private static String state(String guid) {
		// Finds the order whose guid_lc equals guid in the server's orders collection and returns
		// its dingdanzhuangtai field as a string.
		return record("orders", "guid_lc", guid).get("dingdanzhuangtai").getAsString();
	}

	private static void pick(int option) {
		// Reads the bottom list of the most recent dialog, so it must run right after the click
		// that shows the reason dialog. The option is passed as both the position and the id.
		ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_listview);
		reasons.performItemClick(null, option, option);
	}

	@Test
	public void listsOrdersByStateOpensDetailAndCancelsAnUnpaidOne() throws Exception {
		loggedIn();
		String unpaidOrder = "9b2f4e6a1c3d4f5e8a7b6c5d4e3f1001";
		// The seeded data gives five orders in the first tab and one in the 退换货 tab, which is
		// index 4.
		assertEquals(5, orders("我的订单", 0).getAdapter().getCount());
		assertEquals(1, orders("退换货", 4).getAdapter().getCount());
		ListView unpaid = orders("待付款", 1);
		assertEquals(1, unpaid.getAdapter().getCount());
		// Builds the row straight from the adapter with no recycled view. Its price text joins the
		// item count and the total.
		View row = unpaid.getAdapter().getView(0, null, unpaid);
		assertEquals("共2件商品    合计:￥276.20", ((TextView) row.findViewById(R.id.item_order_manager_price)).getText().toString());
		row.performClick();
		Intent open = shadowOf((Activity) unpaid.getContext()).getNextStartedActivity();
		assertEquals(unpaidOrder, open.getStringExtra("guid"));

		// Details that fail to load: pay and cancel do nothing.
		server.stop();
		// With the server stopped, the detail's load ends in the 网络异常 toast. Pay and cancel then
		// start no activity, so both need a loaded detail.
		OrderDetail1Activity failed = Robolectric.buildActivity(OrderDetail1Activity.class, open).setup().get();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		failed.findViewById(R.id.order_detail_pay).performClick();
		failed.findViewById(R.id.order_detail_cancel).performClick();
		assertNull(shadowOf(failed).getNextStartedActivity());
		startServer();

		OrderDetail1Activity detail = Robolectric.buildActivity(OrderDetail1Activity.class, open).setup().get();
		waitFor(() -> text(detail, R.id.order_detail_tip).equals("等待支付"));
		assertEquals("广东省广州市天河区体育西路100号", text(detail, R.id.order_detail_address));
		assertEquals(2, ((ListView) detail.findViewById(R.id.order_detail_listview)).getAdapter().getCount());
		detail.findViewById(R.id.order_detail_pay).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayConfirmActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen gets the same total as the list row, 276.20, without the currency sign,
		// and gets the order guid under the extra id.
		assertEquals("276.20", pay.getStringExtra("price"));
		assertEquals(unpaidOrder, pay.getStringExtra("id"));

		// The last reason, 取消, only closes the list.
		detail.findViewById(R.id.order_detail_cancel).performClick();
		pick(4);
		// Runs the main looper's queued work, so any effect of picking 取消 has happened before the
		// checks below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(detail.isFinishing());
		assertEquals("待付款", state(unpaidOrder));
		detail.findViewById(R.id.order_detail_cancel).performClick();
		// The first reason closes the order. The detail finishes, the toast reads 关闭成功 and the
		// stored state becomes 已关闭, which leaves the 待付款 tab empty.
		pick(0);
		waitFor(detail::isFinishing);
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已关闭", state(unpaidOrder));
		assertEquals(0, orders("待付款", 1).getAdapter().getCount());
	}
}
