/*
 * Covers the message centre and push handling. It checks this month's message list and what a
 * tapped row opens, paging that recovers after a network failure, pushes opened from the
 * notification bar or arriving while the app is in front, and the local message table. Pushes are
 * simulated by broadcasting the push library's intents and running the main looper. Started
 * screens are read from the shadowed application or activity.
 */
package com.business;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.business.bean.MessageInfoBean;
import com.business.db.MessageInfoDao;
import com.business.ui.activity.ChatActivity;
import com.business.ui.activity.IOUAddDetailActivity;
import com.business.ui.activity.LogisticsActivity;
import com.business.ui.activity.MessageActivity;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

	@Test
	public void listsThisMonthsMessagesAndOpensTheTappedOne() throws Exception {
		loggedIn();
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.message_listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The seeded message of an earlier month is not in this month's list.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("共2条记录", ((TextView) activity.findViewById(R.id.message_title)).getText().toString());
		TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.message_item_title);
		assertEquals("欠条新增", title.getText().toString());
		// Tapping the first row opens its detail screen and passes the message's id.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IOUAddDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("qt-1001", next.getStringExtra("id"));
	}

	@Test
	public void aPageThatFailsIsAskedForAgain() throws Exception {
		loggedIn();
		// Twenty-five more copies give more messages than a first page of 20 holds, so a scroll
		// has a further page to fetch.
		addCopies("messages", 0, 25, "guid_tuisong");
		try {
			MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
			ListView list = activity.findViewById(R.id.message_listview);
			waitFor(() -> list.getAdapter().getCount() == 20);
			server.stop();
			// The scroll arguments are first visible 10, visible count 5 and total 20. With the
			// server down, the page request fails with the network toast.
			activity.onScroll(list, 10, 5, 20);
			waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
			startServer();
			addCopies("messages", 0, 25, "guid_tuisong");
			// The same scroll after the restart asks for the page again. The count of 27 shows it
			// arrived: the 20 first-page rows plus 7 more.
			activity.onScroll(list, 10, 5, 20);
			waitFor(() -> list.getAdapter().getCount() == 27);
			// Stopping here means the restart in finally follows a stop on the normal path as
			// well.
			server.stop();
		} finally {
			startServer(); // the seeded messages again
		}
	}

	@Test
	public void anOpenedPushOpensItsScreen() throws Exception {
		loggedIn();
		Application app = RuntimeEnvironment.getApplication();
		// A bill the server holds: its track from the server.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"jsonName\":\"json_bills\",\"aps\":{\"guid_bills\":\"9b2f4e6a1c3d4f5e8a7b6c5d4e3f1002\"}}");
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
		LogisticsActivity bill = Robolectric.buildActivity(LogisticsActivity.class, next).setup().get();
		ListView track = bill.findViewById(R.id.logistics_listview);
		// The adapter is set once the track has come from the server, so it is awaited before any
		// row is counted.
		waitFor(() -> track.getAdapter() != null);
		assertEquals(3, track.getAdapter().getCount());
		// Index 2 is the third of the three steps.
		assertEquals("货物已出库，正在配送", text(track.getAdapter().getView(2, null, track), R.id.logistics_address));
		// A service reply opens the message list and the chat on top of it.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"formname\":\"kefuzhongxin\",\"guid_lst\":\"fk-1001\"}");
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fk-1001", next.getStringExtra("id"));
		assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A payload that reads as no object: nothing on arrival, the message list on a tap.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "null");
		// The payload "null" parses as JSON but gives no object. Its arrival does nothing, and
		// tapping it falls back to the message list.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "null");
		assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPushWhileInFrontAsksToOpenTheBill() throws Exception {
		loggedIn();
		String bill = "9b2f4e6a1c3d4f5e8a7b6c5d4e3f1001";
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"jsonName\":\"json_bills\",\"aps\":{\"guid_bills\":\"" + bill + "\"}}");
		// A push that arrives while the app is in front shows a confirmation dialog instead of
		// opening the bill at once.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有一条新消息，是否查看？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling after the click runs whatever the dialog posted, so the started activity can be
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(bill, next.getStringExtra("billId"));
	}

	@Test
	public void theDaoKeepsMessagesNewestFirst() {
		MessageInfoDao dao = new MessageInfoDao(RuntimeEnvironment.getApplication());
		// The messages are inserted oldest first, so the newest-first order read back comes from
		// the dao, not from the order of insertion.
		dao.insertList(Arrays.asList(message("ts-1", "2024-06-01 08:00:00"), message("ts-2", "2024-06-02 08:00:00")));
		List<MessageInfoBean> all = dao.queryMessages();
		assertEquals(2, all.size());
		assertEquals("ts-2", all.get(0).getGuid_tuisong());
		MessageInfoBean read = dao.getMessage("ts-1");
		read.setYueducishu("1");
		dao.updateMessage(read);
		assertEquals("1", dao.getMessage("ts-1").getYueducishu());
		// An unknown guid gives null rather than an empty bean.
		assertNull(dao.getMessage("ts-3"));
	}

	/**
	 * Builds a message with a title taken from the guid, with yueducishu starting at "0".
	 */
	private static MessageInfoBean message(String guid, String time) {
		MessageInfoBean m = new MessageInfoBean();
		m.setGuid_tuisong(guid);
		m.setTitle("消息" + guid);
		m.setCreatetime(time);
		m.setYueducishu("0");
		return m;
	}

	/**
	 * Delivers the intent as a broadcast, with the payload under EXTRA_EXTRA. Idling the main
	 * looper makes the receiver run before the caller asserts.
	 */
	private static void push(String action, String extra) {
		Intent intent = new Intent(action);
		intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
