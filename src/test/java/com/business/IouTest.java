/*
 * Covers IOU slips. The first test checks two slips on the owing tab of MyIOUActivity, confirms in
 * PayIouActivity, chooses the balance and enters the SMS code, then checks the paid tab and a
 * slip's payment detail. The second test opens a slip's creation detail from an "id" extra. tab
 * finds a page's fragment by its "status" argument, which is its position plus one, and waits for
 * it to show a set number of slips. Results are checked both on screen and in the server's ious
 * and customers records.
 */
package com.business;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.business.ui.activity.IOUAddDetailActivity;
import com.business.ui.activity.IOUPayDetailActivity;
import com.business.ui.activity.MyIOUActivity;
import com.business.ui.activity.PayIouActivity;
import com.business.ui.activity.PayPasswordInputActivity;
import com.business.ui.activity.PaySuccessActivity;
import com.business.ui.fragment.IouFragment;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IouTest extends AppTestBase {

	/** The fragment of the tab, once its slips have arrived. */
	private static IouFragment tab(MyIOUActivity activity, int position, int slips) throws Exception {
		((ViewPager) activity.findViewById(R.id.my_iou_pager)).setCurrentItem(position);
		// Position 0 (owing) is status "1" and position 1 (paid) is status "2".
		String status = String.valueOf(position + 1);
		// A one-element array lets the lambda hand out the fragment it finds, since a local
		// captured by a lambda must be effectively final.
		IouFragment[] found = new IouFragment[1];
		waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				// The fragment must also have a view and exactly the expected number of groups. A
				// page still showing its old list fails this and is checked again on the next try.
				if (f instanceof IouFragment && status.equals(f.getArguments().getString("status")) && f.getView() != null
						&& list(f).getExpandableListAdapter().getGroupCount() == slips) {
					found[0] = (IouFragment) f;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static ExpandableListView list(Fragment f) {
		return (ExpandableListView) f.getView().findViewById(R.id.iou_listview);
	}

	/**
	 * Reads the status field of the ious record whose guid_qiantiao equals id.
	 */
	private static String zhuangtai(String id) {
		return record("ious", "guid_qiantiao", id).get("zhuangtai").getAsString();
	}

	@Test
	public void paysTheChosenSlipsAndShowsThemPaid() throws Exception {
		// The first slip's track line comes without a phone.
		server.db().getAsJsonArray("ious").get(0).getAsJsonObject().getAsJsonArray("track").get(0).getAsJsonObject().remove("shouji");
		loggedIn();
		// The controller is kept so the screen can be paused and resumed after paying.
		ActivityController<MyIOUActivity> controller = Robolectric.buildActivity(MyIOUActivity.class).setup();
		MyIOUActivity mine = controller.get();
		// Position 0 is the owing tab, which holds two slips.
		IouFragment owing = tab(mine, 0, 2);
		ExpandableListAdapter slips = list(owing).getExpandableListAdapter();
		View pay = owing.getView().findViewById(R.id.iou_paybtn);
		// The pay button stays hidden until at least one slip is checked.
		assertEquals(View.GONE, pay.getVisibility());
		for (int i = 0; i < 2; i++) {
			// Rows are built without a convertView, so each click goes to a new group view, and
			// the checked state must be held outside it.
			slips.getGroupView(i, false, null, list(owing)).findViewById(R.id.item_iou_radiolayout).performClick();
		}
		assertEquals(View.VISIBLE, pay.getVisibility());
		// A refresh brings the slips back unchecked, and nothing to pay.
		SwipeRefreshLayout refresh = owing.getView().findViewById(R.id.iou_refreshlayout);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
		// After the refresh both slips come back unchecked, so the pay button is hidden again.
		waitFor(() -> pay.getVisibility() == View.GONE);
		// Both slips are checked again before paying.
		for (int i = 0; i < 2; i++) {
			slips.getGroupView(i, false, null, list(owing)).findViewById(R.id.item_iou_radiolayout).performClick();
		}
		// The track of a slip shows in its child row.
		ListView track = (ListView) slips.getChildView(0, 0, true, null, list(owing)).findViewById(R.id.item_iou_content_listview);
		// The child row's track list gets its adapter later, so it is awaited.
		waitFor(() -> track.getAdapter() != null);
		// The track entry lost its phone, yet the line still shows a phone in parentheses.
		assertEquals("李配货(13700000001)开具欠条120.00元", text(track.getAdapter().getView(0, null, track), R.id.logistics_address));

		pay.performClick();
		waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
		Intent confirm = shadowOf(mine).getNextStartedActivity();
		assertEquals(PayIouActivity.class.getName(), confirm.getComponent().getClassName());
		// 206.50 is the two slips together: 120.00 for qt-1001 plus 86.50 for qt-1002.
		assertEquals("206.50", confirm.getStringExtra("price"));
		PayIouActivity payIou = Robolectric.buildActivity(PayIouActivity.class, confirm).setup().get();
		assertEquals("白条付款", text(payIou.getWindow().getDecorView(), R.id.pay_confirm_title));
		payIou.findViewById(R.id.pay_confirm_btn).performClick();
		// The balance option in the payment dialog starts the code-entry screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.psd_yue).performClick();
		Intent code = shadowOf(payIou).getNextStartedActivity();
		PayPasswordInputActivity input = Robolectric.buildActivity(PayPasswordInputActivity.class, code).setup().get();
		input.findViewById(R.id.api_getcode).performClick();
		// Waits until the server has issued an SMS code for the customer's phone.
		waitFor(() -> server.smsCode("13912345678") != null);
		EditText field = (EditText) input.findViewById(R.id.api_code_edittext);
		// The typed code is always different from the issued one (111111 if that is 000000, else
		// 000000), so the wrong-code path runs first.
		field.setText(server.smsCode("13912345678").equals("000000") ? "111111" : "000000");
		input.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Sends the issued code, which completes the payment and finishes the input screen.
		field.setText(server.smsCode("13912345678"));
		input.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> input.isFinishing());
		assertEquals(PaySuccessActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		assertEquals("已还款", zhuangtai("qt-1001"));
		assertEquals("已还款", zhuangtai("qt-1002"));
		// The customer's balance after the 206.50 payment.
		assertEquals("654.00", server.db().getAsJsonArray("customers").get(0).getAsJsonObject().get("yue").getAsString());

		// Back on the list, the paid tab holds all three; a slip's pay detail shows how it was paid.
		controller.pause().resume();
		// Resuming keeps the pager on the owing tab.
		assertEquals(0, ((ViewPager) mine.findViewById(R.id.my_iou_pager)).getCurrentItem());
		// The owing tab is now empty, and the paid tab holds three: the two just paid and one paid
		// before.
		tab(mine, 0, 0);
		IouFragment paid = tab(mine, 1, 3);
		ExpandableListAdapter done = list(paid).getExpandableListAdapter();
		// Group 0's view is built before its child view, the order ExpandableListView uses.
		done.getGroupView(0, false, null, list(paid));
		// The child row's button opens the pay detail of the first paid slip.
		done.getChildView(0, 0, true, null, list(paid)).findViewById(R.id.item_iou_content_button).performClick();
		IOUPayDetailActivity shown = next(mine, IOUPayDetailActivity.class);
		View root = shown.getWindow().getDecorView();
		// The detail fills asynchronously. The price field shows the pay method and the store name
		// must be present before the other fields are read.
		waitFor(() -> text(root, R.id.iou_detail_price).equals("余额支付") && text(root, R.id.iou_detail_dianming).length() > 0);
		// On the pay detail, the reason field carries the slip's amount.
		assertEquals("120.00", text(root, R.id.iou_detail_reason));
		assertTrue(text(root, R.id.iou_detail_time).startsWith("还款时间: "));
	}

	@Test
	public void showsASlipsCreationDetail() throws Exception {
		loggedIn();
		// Opened as the message list opens a new slip's message.
		Intent open = new Intent().putExtra("id", "qt-1002");
		// Built with just the "id" extra, as a message for a new slip would open it.
		IOUAddDetailActivity shown = Robolectric.buildActivity(IOUAddDetailActivity.class, open).setup().get();
		View root = shown.getWindow().getDecorView();
		// The price field is empty until the detail arrives.
		waitFor(() -> text(root, R.id.iou_detail_price).length() > 0);
		assertEquals("86.50", text(root, R.id.iou_detail_price));
		assertEquals("小王便利店", text(root, R.id.iou_detail_dianming));
		assertEquals("李配货", text(root, R.id.iou_detail_opener));
		assertEquals("创建时间: 2024-05-25 17:20:00", text(root, R.id.iou_detail_time));
		// A newly created slip's track has one entry.
		assertEquals(1, ((ListView) shown.findViewById(R.id.iou_detail_listview)).getAdapter().getCount());
	}
}
