package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.business.bean.ResponseBaoPinBean;
import com.business.ui.activity.PayConfirmActivity;
import com.business.ui.activity.PayPasswordInputActivity;
import com.business.ui.activity.PinTuanDetailActivity;
import com.example.wholesalebusiness.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PinTuanTest extends AppTestBase {

	/** The seeded offer, handed on as PshListAdapter hands a row's bean to the detail. */
	private static Intent offer() {
		JsonObject psh = server.db().getAsJsonArray("psh").get(0).getAsJsonObject();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinTuanDetailActivity.class);
		intent.putExtra("bean", new Gson().fromJson(psh, ResponseBaoPinBean.class));
		return intent;
	}

	@Test
	public void joinsAnOfferForTwoBoxesAndPaysIt() throws Exception {
		loggedIn();
		ActivityController<PinTuanDetailActivity> screen = Robolectric.buildActivity(PinTuanDetailActivity.class, offer()).setup();
		PinTuanDetailActivity detail = screen.get();
		ListView providers = detail.findViewById(R.id.td_provider_listview);
		waitFor(() -> providers.getAdapter() != null);
		assertEquals(2, providers.getAdapter().getCount());
		assertEquals("总计65箱, ", ((TextView) detail.findViewById(R.id.td_provider_goodnum)).getText().toString());
		assertEquals("初始报价288.00元", ((TextView) detail.findViewById(R.id.td_provider_price)).getText().toString());

		// 购买 pays the offer at the initiator's price.
		detail.findViewById(R.id.td_bottom_buy_layout).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayConfirmActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("288.00", buy.getStringExtra("startPrice"));

		detail.showDialogWindow((ResponseBaoPinBean) detail.getIntent().getSerializableExtra("bean"));
		Dialog join = ShadowDialog.getLatestDialog();
		join.findViewById(R.id.numedit_add).performClick();
		join.findViewById(R.id.dpp_confirm).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayConfirmActivity.class.getName(), pay.getComponent().getClassName());
		JsonObject order = server.db().getAsJsonArray("pshOrders").get(0).getAsJsonObject();
		assertEquals("2", order.get("numberBoxes").getAsString());
		assertEquals("576.00", pay.getStringExtra("price"));
		assertEquals(order.get("billsGuid").getAsString(), pay.getStringExtra("guid"));

		// Paying by balance: the pay confirm hands price and guid to the pay password screen.
		PayConfirmActivity confirm = Robolectric.buildActivity(PayConfirmActivity.class, pay).setup().get();
		assertEquals("576.00", ((TextView) confirm.findViewById(R.id.pay_confirm_price)).getText().toString());
		Intent input = new Intent(confirm, PayPasswordInputActivity.class);
		input.putExtra("price", pay.getStringExtra("price"));
		input.putExtra("guid", pay.getStringExtra("guid"));
		PayPasswordInputActivity password = Robolectric.buildActivity(PayPasswordInputActivity.class, input).setup().get();
		password.findViewById(R.id.api_getcode).performClick();
		waitFor(() -> server.smsCode("13912345678") != null);
		((EditText) password.findViewById(R.id.api_code_edittext)).setText(server.smsCode("13912345678"));
		password.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> password.isFinishing());
		order = server.db().getAsJsonArray("pshOrders").get(0).getAsJsonObject();
		assertEquals("已支付", order.get("payStatus").getAsString());

		// Leaving the detail stops its countdown.
		TextView time = detail.findViewById(R.id.td_time);
		screen.pause().stop().destroy();
		String left = time.getText().toString();
		shadowOf(detail.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(left, time.getText().toString());
	}
}
