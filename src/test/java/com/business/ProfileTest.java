/*
 * Tests the profile flow from the Mine tab: reading the user, editing the nickname, and taking an
 * avatar photo. The photo is uploaded to storage, and then its folder and name are registered with
 * the server. customer() reads the first customers record in the server's database, so each check
 * looks at what the app stored. imageUrl() reads the request a SimpleDraweeView was given. The
 * second test stops the server between the upload and the profile update, to check that the
 * failure reaches the user as a toast, and restarts it in finally.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.business.bean.UserBean;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.NickEditActivity;
import com.business.ui.activity.UserInfoActivity;
import com.business.ui.dialog.BottomListDialog;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestBase {

	/** The URL Fresco was given for a SimpleDraweeView (its controller names the image request). */
	private static String imageUrl(Activity a, int id) {
		// String.valueOf relies on the controller's toString naming its image request. Callers
		// only check that this text contains the expected URL.
		return String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) a.findViewById(id)).getController());
	}

	private static JsonObject customer() {
		// The tests treat this first record as the signed-in user.
		return server.db().getAsJsonArray("customers").get(0).getAsJsonObject();
	}

	@Test
	public void changesNicknameAndAvatar() throws Exception {
		loggedIn();
		ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = homeCtl.get();
		home.findViewById(R.id.mine_layout).performClick();
		// Idles the main looper so the switch to the Mine tab runs before the wait for the user
		// name.
		shadowOf(getMainLooper()).idle();
		waitFor(() -> "王小二".equals(text(home, R.id.mine_user_name)));
		home.findViewById(R.id.mine_info_layout).performClick();
		ActivityController<UserInfoActivity> infoCtl = Robolectric.buildActivity(UserInfoActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		UserInfoActivity info = infoCtl.get();
		assertEquals("小王", text(info, R.id.userinfo_nick));
		assertEquals("男", text(info, R.id.userinfo_sex));

		// Nickname: an empty one is refused on the screen, a new one is stored and shown on return.
		info.findViewById(R.id.userinfo_nick_layout).performClick();
		// Opens the nickname editor with the intent UserInfoActivity started, so the editor gets
		// the current nickname as its prefilled text.
		NickEditActivity nick = Robolectric.buildActivity(NickEditActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		EditText field = (EditText) nick.findViewById(R.id.nick_edittext);
		assertEquals("小王", field.getText().toString());
		field.setText("");
		nick.findViewById(R.id.nick_button).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		field.setText("老王");
		nick.findViewById(R.id.nick_button).performClick();
		waitFor(nick::isFinishing);
		assertEquals("老王", customer().get("nickname").getAsString());
		// Pausing and resuming the info screen makes it show the nickname again, and the test
		// expects the stored one there.
		infoCtl.pause().resume();
		assertEquals("老王", text(info, R.id.userinfo_nick));

		// Avatar: the camera's photo goes to the OSS stand-in, then its folder and name to the server.
		BottomListDialog bare = new BottomListDialog(info);
		// A BottomListDialog built with no items shows an empty list, which the count of 0 checks.
		bare.show();
		assertEquals(0, ((ListView) bare.findViewById(R.id.dialog_bottom_listview)).getAdapter().getCount());
		bare.dismiss();
		info.findViewById(R.id.userinfo_icon_layout).performClick();
		shadowOf(getMainLooper()).idle();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_listview);
		assertTrue(ShadowDialog.getLatestDialog() instanceof BottomListDialog);
		// Item 0 is the camera choice, which starts ACTION_IMAGE_CAPTURE for a result.
		shadowOf(choices).performItemClick(0);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The result carries the photo, a 40 by 30 bitmap, in the data extra, as a camera
		// thumbnail would arrive.
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitFor(() -> customer().get("filename").getAsString().endsWith(".png"));
		String mulu = customer().get("mulu").getAsString();
		// The folder name is stkd followed by the current year from Calendar.
		assertEquals("stkd" + Calendar.getInstance().get(Calendar.YEAR), mulu);
		// Upload keys have the shape /folder/filename, the same path the served URL uses.
		String key = "/" + mulu + "/" + customer().get("filename").getAsString();
		assertTrue(server.uploads().containsKey(key));

		// Back on Mine the profile reloads and the avatar's URL serves the upload.
		infoCtl.pause().stop().destroy();
		homeCtl.pause().resume();
		// The avatar URL is the CDN host, the key and the suffix @150h_150w_1e_1c. Fetching it
		// must return the same bytes as the stored upload.
		String url = "http://cdn.shop.example" + key + "@150h_150w_1e_1c";
		waitFor(() -> imageUrl(home, R.id.mine_user_img).contains(url));
		byte[] served;
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		assertTrue(served.length > 0);
		assertArrayEquals(server.uploads().get(key), served);
	}

	@Test
	public void anAvatarTheServerMissesIsToldAsAFailure() throws Exception {
		// setmUserBean hands the app the customer record, because this test opens UserInfoActivity
		// directly instead of going through the Mine tab.
		loggedIn().setmUserBean(JsonUtils.fromJson(customer().toString(), UserBean.class));
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		int stored = server.uploads().size();
		info.findViewById(R.id.userinfo_icon_layout).performClick();
		shadowOf(getMainLooper()).idle();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom_listview)).performItemClick(0);
		ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
		shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		// The photo is stored; the server stops before the avatar's folder and name reach it.
		for (int i = 0; i < 500 && server.uploads().size() == stored; i++) {
			// Polls every 20 ms, up to 500 times (about ten seconds), until the upload count
			// grows.
			Thread.sleep(20);
		}
		Thread.sleep(300); // the storage's answer reaches the screen
		server.stop();
		try {
			// The failed profile update must show 網络异常 is not expected; the toast must read 网络异常.
			// finally restarts the server even if the wait fails, so later tests find it running.
			waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer();
		}
	}
}
