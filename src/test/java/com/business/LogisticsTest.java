/*
 * Opens the logistics track two ways and checks that each has three steps. One way is the
 * logistics button on the single order awaiting receipt; the other is the logistics area of the
 * first bill row, whose screen also shows the delivery address and the bill type.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.LogisticsActivity;
import com.business.ui.activity.OrderLogisticsActivity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.OrderRecordActivity;
import com.example.wholesalebusiness.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 10: an order's track from the order list, and a bill's track from the bills. */
public class LogisticsTest extends AppTestBase {

	/**
	 * Waits until the progress bar is gone, which is when the track has loaded, and only then
	 * hands back the list.
	 */
	private static ListView track(Activity a) throws Exception {
		waitFor(() -> a.findViewById(R.id.logistics_progressbar).getVisibility() == View.GONE);
		return a.findViewById(R.id.logistics_listview);
	}

	@Test
	public void showsTheTrackOfAnOrderAndOfABill() throws Exception {
		loggedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
				.putExtra("status", "待收货").putExtra("index", 2);
		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, intent).setup().get();
		ListView list = orders.findViewById(R.id.order_manager_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// getView builds the row straight from the adapter, so its button can be clicked before
		// the list has drawn any child.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_order_manager_logistics).performClick();
		ListView steps = track(next(orders, OrderLogisticsActivity.class));
		assertEquals(3, steps.getAdapter().getCount());

		OrderRecordActivity bills = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.order_record_refresh_list)).getRefreshableView();
		// The bill list sits inside a PullToRefreshListView, so its rows come from the wrapped
		// ListView; four bills are expected.
		waitFor(() -> rows.getAdapter().getCount() == 4);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.order_item_logistics_layout).performClick();
		LogisticsActivity bill = next(bills, LogisticsActivity.class);
		assertEquals(3, track(bill).getAdapter().getCount());
		assertEquals("广东省广州市天河区体育西路100号", ((TextView) bill.findViewById(R.id.logistics_address)).getText().toString());
		assertEquals("送货单", ((TextView) bill.findViewById(R.id.logistics_type)).getText().toString());
	}
}
