package com.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.CartActivity;
import com.business.ui.activity.OrderSubmitActivity;
import com.business.ui.activity.PayConfirmActivity;
import com.business.ui.activity.PayPasswordInputActivity;
import com.business.ui.activity.PaySuccessActivity;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: cart -> order submit -> pay confirm -> balance pay with the SMS code (Alipay stays unpaid). */
public class OrderPayTest extends AppTestBase {

	private static final String PHONE = "13912345678";

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void choosePay(PayConfirmActivity confirm, int option) {
		confirm.findViewById(R.id.pay_confirm_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(option).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void submitsTwoCartLinesAndPaysByBalance() throws Exception {
		loggedIn();
		server.db().getAsJsonArray("cart").add(JsonParser.parseString("{guid_gouwuche:'gwc-2',guid_customer:'c-1001',"
				+ "guid_product:'g002',danweimingcheng:'盒(10块)',zheheliang:'10',danjia:'60.00',shuliang:'2'}"));
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		ListView list = cart.findViewById(R.id.cart_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.car_good_radiolayout).performClick();
		}
		cart.findViewById(R.id.cart_calculate).performClick();

		OrderSubmitActivity submit = next(cart, OrderSubmitActivity.class);
		waitFor(() -> text(submit, R.id.order_address_tv).equals("广东省广州市天河区体育西路100号"));
		assertEquals("￥222.00", text(submit, R.id.order_submit_goodprice));
		submit.findViewById(R.id.order_submit_ordertype_shouhuo).performClick();
		submit.findViewById(R.id.order_submit_btn).performClick();

		PayConfirmActivity confirm = next(submit, PayConfirmActivity.class);
		waitFor(() -> text(confirm, R.id.pay_confirm_yue).equals("可用余额:810.50"));
		assertEquals("送货单 共2件商品", text(confirm, R.id.pay_confirm_title));
		assertEquals("222.00", text(confirm, R.id.pay_confirm_price));
		// Alipay answers unpaid: nothing is paid and the screen stays.
		choosePay(confirm, R.id.psd_zhifubao);
		assertEquals("支付宝支付未完成", ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isFinishing());
		assertEquals(2, server.db().getAsJsonArray("cart").size());

		choosePay(confirm, R.id.psd_yue);
		Intent payIntent = shadowOf(confirm).peekNextStartedActivity();
		PayPasswordInputActivity pay = next(confirm, PayPasswordInputActivity.class);
		pay.findViewById(R.id.api_getcode).performClick();
		waitFor(() -> server.smsCode(PHONE) != null);
		String code = server.smsCode(PHONE);
		EditText codeField = pay.findViewById(R.id.api_code_edittext);
		codeField.setText(code.equals("000000") ? "111111" : "000000");
		pay.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		codeField.setText(code);
		pay.findViewById(R.id.api_pay_btn).performClick();
		waitFor(pay::isFinishing);
		assertEquals(200, shadowOf(pay).getResultCode());
		assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		shadowOf(confirm).receiveResult(payIntent, 200, null);
		assertTrue(confirm.isFinishing());

		JsonObject me = server.db().getAsJsonArray("customers").get(0).getAsJsonObject();
		assertEquals("638.50", me.get("yue").getAsString());
		assertEquals(0, server.db().getAsJsonArray("cart").size());
		JsonObject order = null;
		for (com.google.gson.JsonElement e : server.db().getAsJsonArray("orders")) {
			if ("sk".equals(e.getAsJsonObject().get("guid_shoukuan").getAsString().split("-")[0])
					&& !e.getAsJsonObject().get("guid_lc").getAsString().matches("lc-100\\d")) {
				order = e.getAsJsonObject();
			}
		}
		assertEquals("待收货", order.get("dingdanzhuangtai").getAsString());
		assertEquals(2, order.getAsJsonArray("items").size());
	}
}
