/*
 * Follows a customer-service thread from its start to a reply. Feedback sent from FeedbackActivity
 * appears as a subject in CustomerServiceActivity. A subject opens ChatActivity with the thread id
 * as the "id" extra, and a message sent there is added to the chat list. Both the feedback and
 * chat screens reject empty input with a toast before anything is sent. The second test checks
 * that the call entry shows the service number in a dialog, and that dialing closes it and starts
 * an ACTION_DIAL intent.
 */
package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.ChatActivity;
import com.business.ui.activity.CustomerServiceActivity;
import com.business.ui.activity.FeedbackActivity;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceTest extends AppTestBase {

	@Test
	public void feedbackStartsAThreadThatTheChatContinues() throws Exception {
		loggedIn();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// An empty field is caught first: only the toast appears and the screen stays open.
		feedback.findViewById(R.id.feedback_button).performClick();
		assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("希望增加晚间配送");
		feedback.findViewById(R.id.feedback_button).performClick();
		// The screen finishes only after the send completes, so the success toast is read after
		// this wait.
		waitFor(() -> feedback.isFinishing());
		assertEquals("反馈成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

		CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
		ListView subjects = service.findViewById(R.id.customer_service_listview);
		waitFor(() -> subjects.getAdapter().getCount() > 0);
		// Two subjects: the new feedback at position 0, ahead of one thread the server already
		// held.
		assertEquals(2, subjects.getAdapter().getCount());
		TextView title = subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.item_customer_service_title);
		assertEquals("希望增加晚间配送", title.getText().toString());
		// A null view works here because the click is told position 1 and id 1. That opens the
		// older thread, fk-1001.
		subjects.performItemClick(null, 1, 1);
		Intent next = shadowOf(service).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fk-1001", next.getStringExtra("id"));

		// Built from the started intent so the chat loads the thread named by its "id" extra.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		ListView lines = chat.findViewById(R.id.chat_listview);
		waitFor(() -> lines.getAdapter().getCount() == 2);
		TextView staff = lines.getAdapter().getView(1, null, lines).findViewById(R.id.item_chat_name);
		assertEquals("客服小张", staff.getText().toString());
		// Sending an empty message shows a toast and adds no line.
		chat.findViewById(R.id.chat_send_button).performClick();
		assertEquals("请输入发表的内容", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.chat_edittext)).setText("好的，谢谢");
		chat.findViewById(R.id.chat_send_button).performClick();
		// The sent text becomes the third line once the send completes.
		waitFor(() -> lines.getAdapter().getCount() == 3);
		TextView sent = lines.getAdapter().getView(2, null, lines).findViewById(R.id.item_chat_content);
		assertEquals("好的，谢谢", sent.getText().toString());
	}

	@Test
	public void theCallEntryDialsTheServiceLine() throws Exception {
		loggedIn();
		CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
		// The call entry opens a dialog that shows the number before anything is dialed.
		service.findViewById(R.id.customer_service_call_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("13800000000", ((TextView) dialog.findViewById(R.id.dialog_phone_title)).getText().toString());
		dialog.findViewById(R.id.dialog_phone_dail).performClick();
		// Runs the main looper so the dialog's dismissal and the dial start have both happened
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		Intent dial = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Only the end of the data URI is checked, so the test does not depend on its scheme text.
		assertTrue(dial.getData().toString().endsWith("13800000000"));
	}
}
