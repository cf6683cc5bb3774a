/*
 * Tests commenting on an order that awaits a comment: a text for each good, the order's own text
 * and star rating, and a camera photo for one good that is uploaded with the comment.
 * commentIntent() opens the 待评价 tab and takes the intent its comment button starts, so
 * SendCommentActivity gets what the order list passes to it. shoot() plays the camera by writing a
 * small PNG into the file named by the capture intent, and the test then delivers the result with
 * request code 1. The second test recreates the screen between the photo and the result, to check
 * that the photo path survives.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.business.bean.OrderManagerGoodBean;
import com.business.ui.activity.CommentSuccessActivity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.SendCommentActivity;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: stars, text and a photo for each good of an order to comment (待评价). */
public class SendCommentTest extends AppTestBase {

	/** The comment screen's intent, from the order to comment. */
	private static Intent commentIntent() throws Exception {
		// The 待评价 tab is index 3, and the seeded data has one order in it.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
				.putExtra("status", "待评价").putExtra("index", 3);
		OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class, open).setup().get();
		ListView list = orders.findViewById(R.id.order_manager_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_order_manager_comment).performClick();
		Intent intent = shadowOf(orders).getNextStartedActivity();
		assertEquals(SendCommentActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static File shoot(Activity screen, ListView goods, int row) throws Exception {
		// Builds a fresh row view for the good and clicks its add-photo button, which starts the
		// camera for a result.
		goods.getAdapter().getView(row, null, goods).findViewById(R.id.item_send_comment_add).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The screen names the file as a Uri in EXTRA_OUTPUT. The PNG written there is the photo
		// the screen reads when the result arrives.
		File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo;
	}

	@Test
	public void commentsAnOrderWithAPhoto() throws Exception {
		loggedIn();
		Intent intent = commentIntent();
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
		// The sender name appears once the order's data loads, so it marks the screen as ready.
		waitFor(() -> ((TextView) send.findViewById(R.id.send_comment_name)).getText().toString().equals("李配货"));
		ListView goods = send.findViewById(R.id.send_comment_listview);
		assertEquals(2, goods.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Each good gets the text 好货0 or 好货1, typed into a row built by the adapter.
			View row = goods.getAdapter().getView(i, null, goods);
			((EditText) row.findViewById(R.id.item_send_comment_et)).setText("好货" + i);
		}
		// No order text yet: refused.
		send.findViewById(R.id.send_comment_submit).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		// A photo for the first good, taken by the camera into the file the screen named.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		shoot(send, goods, 0);
		// Request code 1 with RESULT_OK and no data: the screen reads the photo from the file it
		// named.
		shadowOf(send).callOnActivityResult(1, Activity.RESULT_OK, null);

		((EditText) send.findViewById(R.id.send_comment_et)).setText("送货及时");
		((RatingBar) send.findViewById(R.id.send_comment_point)).setRating(4);
		send.findViewById(R.id.send_comment_submit).performClick();
		// Submitting asks for confirmation, and the dialog's confirm sends the comment.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(send::isFinishing);
		assertEquals(CommentSuccessActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());

		// The third order is the one commented on. It becomes 已完成, with the order text stored as
		// dingdanpingjia.
		JsonObject order = server.db().getAsJsonArray("orders").get(2).getAsJsonObject();
		assertEquals("已完成", order.get("dingdanzhuangtai").getAsString());
		assertEquals("送货及时", order.get("dingdanpingjia").getAsString());
		// Finds the first good's comment by its text. Its first picture's mulu and filename form
		// the upload key /mulu/filename.
		JsonObject withPhoto = record("comments", "pingjia", "好货0");
		JsonObject pic = withPhoto.getAsJsonArray("piclst").get(0).getAsJsonObject();
		String key = "/" + pic.get("mulu").getAsString() + "/" + pic.get("filename").getAsString();
		assertTrue(server.uploads().containsKey(key));
	}

	@Test
	public void aPhotoOnStorageNotEmulatedComesBackToTheScreenMadeAgain() throws Exception {
		loggedIn();
		ActivityController<SendCommentActivity> controller = Robolectric.buildActivity(SendCommentActivity.class, commentIntent()).setup();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageEmulated(false);
		File photo = shoot(controller.get(), controller.get().findViewById(R.id.send_comment_listview), 1);
		// With emulation off, the photo file is not placed under the data directory.
		assertFalse(photo.getPath().startsWith(Environment.getDataDirectory().getPath()));
		// recreate() destroys and rebuilds the activity, and the result goes to the new instance.
		// That instance must still know the file path for good 1.
		SendCommentActivity again = controller.recreate().get();
		shadowOf(again).callOnActivityResult(1, Activity.RESULT_OK, null);
		ListView goods = again.findViewById(R.id.send_comment_listview);
		assertEquals(photo.getPath(), ((OrderManagerGoodBean) goods.getAdapter().getItem(1)).getPicUrls().get(0));
	}
}
