/*
 * Exercises group-buy offers in two parts. The first part checks the countdown text and ticking of
 * the offers list adapter. The second part follows the first seeded offer from its detail through
 * joining it for two boxes and paying by balance with an SMS code. offer() builds the detail's
 * intent from the server's psh record, turned into a ResponseBaoPinBean with Gson. Joining writes
 * a pshOrders record, and its billsGuid and amount are passed to PayConfirmActivity. The test
 * builds the intent for the password screen from those extras itself. Last, the detail's countdown
 * is checked to stop once the screen is destroyed.
 */
package com.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.PshListAdapter;
import com.business.bean.ResponseBaoPinBean;
import com.business.ui.activity.PayConfirmActivity;
import com.business.ui.activity.PayPasswordInputActivity;
import com.business.ui.activity.PinTuanDetailActivity;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PinTuanTest extends AppTestBase {

	/** The seeded offer, handed on as PshListAdapter hands a row's bean to the detail. */
	private static Intent offer() {
		// Takes the first element of the psh array. The join test expects this offer to have two
		// providers, 65 boxes in all and an initial price of 288.00.
		JsonObject psh = server.db().getAsJsonArray("psh").get(0).getAsJsonObject();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinTuanDetailActivity.class);
		intent.putExtra("bean", new Gson().fromJson(psh, ResponseBaoPinBean.class));
		return intent;
	}

	@Test
	public void theOffersListShowsAndCountsDownEachOffer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Three offers with countDown values of 0, 1500 and 16685000. The third formats as
		// 04:38:05, since 16685000 is 14400000 (4 h) plus 2280000 (38 min) plus 5000 (5 s).
		String offers = "[{countDown:0,availableSellNum:'5'},{countDown:1500,availableSellNum:'5'},{countDown:16685000,availableSellNum:'5'}]";
		PshListAdapter adapter = new PshListAdapter(activity, JsonUtils.fromJsonList(offers, ResponseBaoPinBean.class), null);
		TimeZone zone = TimeZone.getDefault();
		// The default zone is Asia/Shanghai only while the row is built, and finally restores the
		// old zone. The formatting is checked in that zone, and the change does not carry over
		// into other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		View row;
		try {
			row = adapter.getView(2, null, null);
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals("04:38:05", text(row, R.id.list_psh_time));
		// The row recycled for the first offer, on the next tick.
		adapter.getView(0, row, null);
		// setTime() rewrites the row that is now bound to the offer with countDown 0. That row
		// must read 00:00:00 and not keep the value left over from the third offer.
		adapter.setTime();
		assertEquals("00:00:00", text(row, R.id.list_psh_time));
		// Each offer counts down to zero, not below.
		List<ResponseBaoPinBean> two = JsonUtils.fromJsonList(offers.replace(",{countDown:16685000,availableSellNum:'5'}", ""), ResponseBaoPinBean.class);
		// start() counts down the beans themselves. The offer at 1500 must stop at exactly 0.
		// waitFor alone would not show that, because it accepts any value at or below 0.
		new PshListAdapter(activity, two, null).start();
		waitFor(() -> two.get(1).getCountDown() <= 0);
		assertEquals(0, two.get(1).getCountDown());
	}

	@Test
	public void joinsAnOfferForTwoBoxesAndPaysIt() throws Exception {
		loggedIn();
		ActivityController<PinTuanDetailActivity> screen = Robolectric.buildActivity(PinTuanDetailActivity.class, offer()).setup();
		PinTuanDetailActivity detail = screen.get();
		ListView providers = detail.findViewById(R.id.td_provider_listview);
		// The providers adapter is set only after the detail's request returns, so its presence
		// shows the load is done.
		waitFor(() -> providers.getAdapter() != null);
		assertEquals(2, providers.getAdapter().getCount());
		assertEquals("总计65箱, ", ((TextView) detail.findViewById(R.id.td_provider_goodnum)).getText().toString());
		assertEquals("初始报价288.00元", ((TextView) detail.findViewById(R.id.td_provider_price)).getText().toString());

		// 购买 pays the offer at the initiator's price.
		detail.findViewById(R.id.td_bottom_buy_layout).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayConfirmActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("288.00", buy.getStringExtra("startPrice"));

		// Opens the join dialog directly with the bean from the detail's own intent. One press of
		// numedit_add gives the count of 2 that the stored order shows.
		detail.showDialogWindow((ResponseBaoPinBean) detail.getIntent().getSerializableExtra("bean"));
		Dialog join = ShadowDialog.getLatestDialog();
		join.findViewById(R.id.numedit_add).performClick();
		join.findViewById(R.id.dpp_confirm).performClick();
		// The order is created on the server first, so the test waits for the started activity
		// instead of checking at once.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayConfirmActivity.class.getName(), pay.getComponent().getClassName());
		JsonObject order = server.db().getAsJsonArray("pshOrders").get(0).getAsJsonObject();
		assertEquals("2", order.get("numberBoxes").getAsString());
		// Two boxes at 288.00 give the price 576.00.
		assertEquals("576.00", pay.getStringExtra("price"));
		assertEquals(order.get("billsGuid").getAsString(), pay.getStringExtra("guid"));

		// Paying by balance: the pay confirm hands price and guid to the pay password screen.
		PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, pay).setup().get();
		assertEquals("576.00", ((TextView) confirm.findViewById(R.id.pay_confirm_price)).getText().toString());
		// The intent is built by hand with the price and guid extras that the password screen
		// reads. No pay option is clicked on the confirm screen.
		Intent input = new Intent(confirm, PayPasswordInputActivity.class);
		input.putExtra("price", pay.getStringExtra("price"));
		input.putExtra("guid", pay.getStringExtra("guid"));
		PayPasswordInputActivity password = Robolectric.buildActivity(PayPasswordInputActivity.class, input).setup().get();
		password.findViewById(R.id.api_getcode).performClick();
		// smsCode returns null for the phone until the app's request for a code reaches the
		// server.
		waitFor(() -> server.smsCode("13912345678") != null);
		((EditText) password.findViewById(R.id.api_code_edittext)).setText(server.smsCode("13912345678"));
		password.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> password.isFinishing());
		order = server.db().getAsJsonArray("pshOrders").get(0).getAsJsonObject();
		// A payStatus of 已支付 shows that the password screen paid the order the join created.
		assertEquals("已支付", order.get("payStatus").getAsString());

		// Leaving the detail stops its countdown.
		TextView time = detail.findViewById(R.id.td_time);
		// The TextView reference stays usable after destroy. Idling the looper for three seconds
		// would change its text if the countdown were still posting updates.
		screen.pause().stop().destroy();
		String left = time.getText().toString();
		shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(left, time.getText().toString());
	}
}
