package com.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.business.application.AppContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server for a test class and points the JVM's proxies at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.httpPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** The seeded customer, stored as LoginActivity stores a login. */
	protected static AppContext loggedIn() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.setLoginState(true);
		app.setUserId("c-1001");
		app.setUserName("小王");
		app.setShopName("小王便利店");
		app.setPhone("13912345678");
		return app;
	}

	/** Adds n copies of the server's item at index in collection, the i-th with idKey "copy" + i; returns them. */
	protected static List<JsonObject> addCopies(String collection, int index, int n, String idKey) {
		JsonArray all = server.db().getAsJsonArray(collection);
		List<JsonObject> copies = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			JsonObject copy = all.get(index).getAsJsonObject().deepCopy();
			copy.addProperty(idKey, "copy" + i);
			all.add(copy);
			copies.add(copy);
		}
		return copies;
	}

	/** The server's first item in collection whose key holds value, or null. */
	protected static JsonObject record(String collection, String key, String value) {
		for (JsonElement e : server.db().getAsJsonArray(collection)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The text of the TextView id under root. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The activity that from started, which must be of the class expected, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** A finger pulling the view down from its top, as on a pull-to-refresh list. */
	protected static void pull(View view) {
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
		}
	}

	/** Runs the main looper until the condition holds (the server's answers arrive on other threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
