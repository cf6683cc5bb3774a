/*
 * Exercises the Mine tab of Home: the profile name and order counters loaded from the server, both
 * outcomes of the version check, logging out through a confirm dialog, and the About screen.
 * Dialogs are found by type as the latest one shown. Server-side effects are checked in the stub's
 * JSON database.
 */
package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.business.application.AppContext;
import com.business.ui.activity.AboutusActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.LoginActivity;
import com.business.ui.dialog.ConfirmDialog;
import com.business.ui.dialog.UpdateVersionDialog;
import com.business.ui.dialog.VersionInfoDialog;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTestBase {

	/**
	 * Builds Home, switches to the Mine tab, and idles the main looper so the tab's views exist
	 * before any lookup.
	 */
	private static HomeActivity mineTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mine_layout).performClick();
		shadowOf(getMainLooper()).idle();
		return home;
	}

	/**
	 * Polls until the most recent dialog is of the wanted type and is showing, since each version
	 * dialog opens only after the server answers.
	 */
	private static Dialog dialogOpened(Class<? extends Dialog> type) throws Exception {
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsProfileAndCountsChecksTheVersionAndLogsOut() throws Exception {
		AppContext app = loggedIn();
		HomeActivity home = mineTab();
		View mine = home.getWindow().getDecorView();
		View pay = home.findViewById(R.id.mine_waitpay_num);
		// Waits for both the profile name and the pay badge to appear, because both come from the
		// server.
		waitFor(() -> "王小二".equals(text(mine, R.id.mine_user_name)) && pay.getVisibility() == View.VISIBLE);
		for (int id : new int[] {R.id.mine_waitpay_num, R.id.mine_waitreceive_num, R.id.mine_waitcommemt_num, R.id.mine_edit_num}) {
			assertEquals("1", text(mine, id));
		}

		// The server's version is the app's own: "latest" info; a newer one offers the download page.
		home.findViewById(R.id.mine_version_layout).performClick();
		Dialog info = dialogOpened(VersionInfoDialog.class);
		assertEquals("当前软件为最新版本，版本号为 version 1.0", text(info.getWindow().getDecorView(), R.id.dialog_versioninfo_titletv));
		info.dismiss();
		// Raising the server's version above the app's 1.0 turns the same tap into the update
		// offer.
		server.db().getAsJsonObject("version").addProperty("android_new_ver", "1.1");
		home.findViewById(R.id.mine_version_layout).performClick();
		Dialog update = dialogOpened(UpdateVersionDialog.class);
		// The dialog's button opens the download page in a browser through an ACTION_VIEW intent.
		update.findViewById(R.id.dialog_phone_dail).performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.shop.example/app.htm", browser.getDataString());

		home.findViewById(R.id.mine_logout_tv).performClick();
		dialogOpened(ConfirmDialog.class).findViewById(R.id.dialog_confirm).performClick();
		waitFor(home::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertFalse(app.getLoginState());
		JsonObject customer = server.db().getAsJsonArray("customers").get(0).getAsJsonObject();
		// Logging out also reaches the server, which marks the customer offline.
		assertFalse(customer.get("online").getAsBoolean());
	}

	@Test
	public void aboutShowsTheAppVersion() throws Exception {
		loggedIn();
		HomeActivity home = mineTab();
		home.findViewById(R.id.mine_aboutus_layout).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutusActivity.class.getName(), next.getComponent().getClassName());
		AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class, next).setup().get();
		// The About screen shows the app's version name and the logged-in phone.
		assertEquals("Ver 1.0", text(about.getWindow().getDecorView(), R.id.aboutus_version));
		assertEquals("当前登录用户：13912345678", text(about.getWindow().getDecorView(), R.id.aboutus_phone));
	}
}
