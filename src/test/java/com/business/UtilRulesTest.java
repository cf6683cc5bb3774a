/*
 * Pins the formatting, validation, date, JSON, sorting and HTTP-callback rules of the util classes
 * by feeding each fixed inputs and comparing exact outputs. The tests share no state. The dialog
 * and HTTP tests run under Robolectric, and the HTTP test runs against a local JDK HttpServer on a
 * free port. The helper call turns OkHttpClientManager's asynchronous callbacks into a returned
 * string. It marks any callback that runs off the main looper, so a thread mix-up fails the
 * comparison instead of passing.
 */
package com.business;

import android.app.Activity;
import android.os.Looper;

import com.business.bean.CityBean;
import com.business.ui.dialog.SelectMonthDialog;
import com.business.util.DateUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.PinyinComparator;
import com.business.util.StringUtil;
import com.business.util.ValidateUtil;
import com.business.wheel.widget.WheelView;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of com.business.util that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void numbersAreFormattedAsThePriceAndAmountLabelsShowThem() {
		// save2Point: two decimals rounded half up, also from a float's text and a float's E-notation.
		assertEquals("7.00", StringUtil.save2Point(String.valueOf(3.5 * 2)));
		// The rounding works on the float's decimal text, so 29.999998 rounds up to 30.00.
		assertEquals("30.00", StringUtil.save2Point(String.valueOf(29.999998f)));
		// 2.675 has no exact double, and rounding that double would give 2.67; expecting 2.68
		// means the rounding is done half up on the decimal digits.
		assertEquals("2.68", StringUtil.save2Point("2.675"));
		// 1.0E-4f prints as "1.0E-4", so the exponent must be read: 0.0001 rounds to 0.00.
		assertEquals("0.00", StringUtil.save2Point(String.valueOf(1.0E-4f)));
		// Null input reads as zero rather than throwing.
		assertEquals("0.00", StringUtil.save2Point(null));
		// cutPoint drops the decimals; subZeroAndDot only trailing zeros, and a whole number keeps its zeros.
		assertEquals("12", StringUtil.cutPoint("12.50"));
		// Text with no decimal point comes back unchanged.
		assertEquals("3", StringUtil.cutPoint("3"));
		assertEquals("12.5", StringUtil.subZeroAndDot("12.50"));
		// 12.00 loses its dot as well as its zeros.
		assertEquals("12", StringUtil.subZeroAndDot("12.00"));
		assertEquals("100", StringUtil.subZeroAndDot("100"));
		// MD5 as 32 lowercase hex digits, a byte below 0x10 keeping its leading zero ("01").
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.getMD5String("abc"));
	}

	@Test
	public void onlyElevenDigitsStartingWithOneAreAPhone() {
		assertTrue(ValidateUtil.validatePhone("13912345678"));
		// Each failing case breaks one rule: 10 digits, 12 digits, a first digit of 2, or a letter
		// in the last place.
		assertFalse(ValidateUtil.validatePhone("1391234567"));
		assertFalse(ValidateUtil.validatePhone("139123456789"));
		assertFalse(ValidateUtil.validatePhone("23912345678"));
		assertFalse(ValidateUtil.validatePhone("1391234567a"));
	}

	@Test
	public void theMonthDialogOpensOnThisMonthAndReportsItsLabels() {
		String[] years = DateUtil.getLastYears();
		String[] months = DateUtil.getLastMonths();
		Calendar now = Calendar.getInstance();
		// The last entry of the year list is the current year, so the year wheel's last index
		// stands for this year.
		assertEquals(String.valueOf(now.get(Calendar.YEAR)), years[years.length - 1]);
		// The month list has twelve entries whatever the current date.
		assertEquals(12, months.length);
		// As MessageActivity opens it: this year and the two-digit month preselect the wheels.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SelectMonthDialog dialog = new SelectMonthDialog(activity, R.style.BaseDialog, years, months,
				DateUtil.getYear(), DateUtil.getLongMonth());
		// One-element slots let the anonymous listener write its two arguments back to the test.
		final String[] picked = new String[2];
		dialog.setListener(new SelectMonthDialog.OnAddListener() {
			@Override
			public void onAdd(String year, String month) {
				picked[0] = year;
				picked[1] = month;
			}
		});
		dialog.show();
		// Calendar.MONTH counts from 0. In March, for example, month is 2, so the month wheel sits
		// at item 2 and confirm reports "3月".
		int month = now.get(Calendar.MONTH);
		assertEquals(years.length - 1, ((WheelView) dialog.findViewById(R.id.dialog_month_year_wheelview)).getCurrentItem());
		assertEquals(month, ((WheelView) dialog.findViewById(R.id.dialog_month_wheelview)).getCurrentItem());
		dialog.findViewById(R.id.dialog_month_confirm).performClick();
		// The reported month label is month + 1 followed by 月, with no leading zero, unlike
		// getLongMonth.
		assertArrayEquals(new String[] { DateUtil.getYear(), (month + 1) + "月" }, picked);
		// inflater renders this month as the year, 年, the two-digit month and 月.
		assertEquals(DateUtil.getYear() + "年" + DateUtil.getLongMonth() + "月", DateUtil.inflater(DateUtil.getThisMonth()));
	}

	@Test
	public void jsonListsReadEveryItemAndEmptyInputGivesNull() {
		List<CityBean> list = JsonUtils.fromJsonList(
				"[{\"guid_city\":\"1\",\"cityname\":\"北京\"},{\"guid_city\":\"2\",\"cityname\":\"上海\"}]", CityBean.class);
		// Items keep the order of the JSON array, so the second object is 上海.
		assertEquals(2, list.size());
		assertEquals("上海", list.get(1).getCityname());
		// An empty array gives an empty list, while empty or null text gives null, so the two
		// results mean different inputs.
		assertTrue(JsonUtils.fromJsonList("[]", CityBean.class).isEmpty());
		assertNull(JsonUtils.fromJsonList("", CityBean.class));
		assertNull(JsonUtils.fromJsonList(null, CityBean.class));
		// fromJson on empty text also gives null.
		assertNull(JsonUtils.fromJson("", CityBean.class));
	}

	@Test
	public void citiesSortByPinyinIgnoringCaseWithOthersLast() {
		// The names differ in case, and one is not a letter at all.
		List<CityBean> cities = new ArrayList<CityBean>(Arrays.asList(city("shanghai"), city("#"), city("Beijing"),
				city("chongqing"), city("baoding")));
		Collections.sort(cities, new PinyinComparator());
		List<String> order = new ArrayList<String>();
		for (CityBean city : cities) {
			order.add(city.getQuanpin());
		}
		// baoding sorts before Beijing only when case is ignored, because uppercase B (0x42)
		// precedes lowercase b in plain string order. "#" (0x23) would come first by code, yet it
		// goes last.
		assertEquals(Arrays.asList("baoding", "Beijing", "chongqing", "shanghai", "#"), order);
	}

	@Test
	public void answersAndFailuresArriveOnTheMainLooper() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 0 leaves the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// Only /ok answers 200 with a JSON body; every other path answers 500 with a plain
			// body.
			boolean ok = ex.getRequestURI().getPath().equals("/ok");
			byte[] out = (ok ? "{\"ok\":true}" : "boom").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ok ? 200 : 500, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		http.start();
		int closed;
		// The port is bound and at once released, so no listener is expected there and the last
		// call should fail to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		try {
			String base = "http://127.0.0.1:" + http.getAddress().getPort();
			assertEquals("{\"ok\":true}", call(base + "/ok", true));
			// A 500 must arrive as onError, not as onResponse with the body "boom".
			assertEquals("error", call(base + "/fail", true));
			assertEquals("error", call("http://127.0.0.1:" + closed + "/", false));
		} finally {
			// The server is stopped in finally so it and its port are released even when an
			// assertion fails.
			http.stop(0);
		}
	}

	/** Runs one call (post or get) and returns the body it delivered, or "error". */
	private static String call(String url, boolean post) throws Exception {
		final String[] result = new String[1];
		OkHttpClientManager.ResultCallback<String> callback = new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				// A callback off the main looper records a different string, so the caller's
				// comparison fails.
				result[0] = Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main looper";
			}

			@Override
			public void onResponse(String response) {
				result[0] = Looper.myLooper() == Looper.getMainLooper() ? response : "answer off the main looper";
			}
		};
		// A post sends an empty JSON object as its body; otherwise a plain get is made.
		if (post) {
			OkHttpClientManager.postAsyn(url, "{}", callback);
		} else {
			OkHttpClientManager.getAsyn(url, callback);
		}
		// The call returns only once either callback has filled result[0].
		AppTestBase.waitFor(() -> result[0] != null);
		return result[0];
	}

	private static CityBean city(String quanpin) {
		CityBean city = new CityBean();
		// Only quanpin is set, the field the sort test reads back.
		city.setQuanpin(quanpin);
		return city;
	}
}
