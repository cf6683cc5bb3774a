/*
 * Follows a purchase end to end. Two cart lines go to order submission, where the order type and
 * the address set the freight, and then to the pay confirm screen. There an unpaid Alipay attempt
 * changes nothing, and a balance payment with an SMS code completes the order. Screens are built
 * one after another from each started intent, results are passed back by hand with receiveResult,
 * and the outcome is checked in the stub server's JSON database. Two further tests cover row
 * recycling in the submit adapter and the address rule for delivery orders.
 */
package com.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.business.adapter.OrderSubmitAdapter;
import com.business.application.AppContext;
import com.business.bean.CarBean;
import com.business.bean.CarListBean;
import com.business.bean.Order;
import com.business.ui.activity.AddressActivity;
import com.business.ui.activity.CartActivity;
import com.business.ui.activity.OrderGoodListActivity;
import com.business.ui.activity.OrderManagerActivity;
import com.business.ui.activity.OrderSubmitActivity;
import com.business.ui.activity.PayConfirmActivity;
import com.business.ui.activity.PayPasswordInputActivity;
import com.business.ui.activity.PaySuccessActivity;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: cart -> order submit -> pay confirm -> balance pay with the SMS code (Alipay stays unpaid). */
public class OrderPayTest extends AppTestBase {

	private static final String PHONE = "13912345678";

	/**
	 * Taps pay and then the chosen option in the payment dialog that opens. It idles the main
	 * looper so the option's handling runs before the caller checks anything.
	 */
	private static void choosePay(PayConfirmActivity confirm, int option) {
		confirm.findViewById(R.id.pay_confirm_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(option).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void submitsTwoCartLinesAndPaysByBalance() throws Exception {
		loggedIn();
		// Added to the server's cart before CartActivity loads, so the cart fetch returns two
		// lines.
		server.db().getAsJsonArray("cart").add(JsonParser.parseString("{guid_gouwuche:'gwc-2',guid_customer:'c-1001',"
				+ "guid_product:'g002',danweimingcheng:'盒(10块)',zheheliang:'10',danjia:'60.00',shuliang:'2'}"));
		CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
		ListView list = cart.findViewById(R.id.cart_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		cart.findViewById(R.id.cart_calculate).performClick();

		OrderSubmitActivity submit = next(cart, OrderSubmitActivity.class);
		waitFor(() -> text(submit, R.id.order_address_tv).equals("广东省广州市天河区体育西路100号"));
		// Goods total: the added line's 2 × 60.00 = 120.00 plus 102.00 for the other line.
		assertEquals("￥222.00", text(submit, R.id.order_submit_goodprice));
		// The default address brings its freight to a delivery order: 5.00 a box, 1 + 10/60 boxes -> 2.
		// A store order has none.
		submit.findViewById(R.id.order_submit_ordertype_shouhuo).performClick();
		// Freight is 2 boxes × 5.00 = 10.00, which makes the total 222.00 + 10.00 = 232.00.
		assertEquals("￥10.00", text(submit, R.id.order_submit_order_receive_price));
		assertEquals("￥232.00", text(submit, R.id.order_totalprice));
		submit.findViewById(R.id.order_submit_ordertype_ziti).performClick();
		assertEquals("￥222.00", text(submit, R.id.order_totalprice));
		submit.findViewById(R.id.order_submit_btn).performClick();
		// getNextStartedActivity also removes this intent from the queue, so later next() calls
		// see only screens started after it. A store order carries an empty freight.
		assertEquals("", ((Order) shadowOf(submit).getNextStartedActivity().getSerializableExtra("bean")).getYunfei());
		submit.findViewById(R.id.order_submit_ordertype_shouhuo).performClick();
		submit.findViewById(R.id.order_submit_mutil_layout).performClick();
		OrderGoodListActivity goods = next(submit, OrderGoodListActivity.class);
		assertEquals(2, ((ListView) goods.findViewById(R.id.order_good_list_listview)).getAdapter().getCount());
		// The address chosen in the address list brings its freight too.
		submit.findViewById(R.id.order_submit_address_layout).performClick();
		// Peeked rather than taken, so next() can still build the address screen while this
		// request intent stays at hand for receiveResult.
		Intent chooseAddress = shadowOf(submit).peekNextStartedActivity();
		AddressActivity addresses = next(submit, AddressActivity.class);
		ListView addressList = addresses.findViewById(R.id.address_list);
		waitFor(() -> addressList.getAdapter().getCount() == 1);
		addressList.performItemClick(null, 0, 0);
		// Separately built activities do not pass results to each other, so the address list's
		// result is delivered to the submit screen by hand.
		shadowOf(submit).receiveResult(chooseAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals("￥10.00", text(submit, R.id.order_submit_order_receive_price));
		assertEquals("￥232.00", text(submit, R.id.order_totalprice));
		submit.findViewById(R.id.order_submit_btn).performClick();

		Intent confirmIntent = shadowOf(submit).peekNextStartedActivity();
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
		// A phone the server refuses: its message, and the code can be asked for again at once.
		EditText phone = pay.findViewById(R.id.api_edittext);
		phone.setText("13800000000");
		pay.findViewById(R.id.api_getcode).performClick();
		waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// The button shows its first label again rather than a countdown.
		assertEquals("获取验证码", text(pay, R.id.api_getcode));
		phone.setText(PHONE);
		pay.findViewById(R.id.api_getcode).performClick();
		waitFor(() -> server.smsCode(PHONE) != null);
		String code = server.smsCode(PHONE);
		EditText codeField = pay.findViewById(R.id.api_code_edittext);
		// Chooses a code that cannot be the issued one, so the server rejects it.
		codeField.setText(code.equals("000000") ? "111111" : "000000");
		pay.findViewById(R.id.api_pay_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		codeField.setText(code);
		pay.findViewById(R.id.api_pay_btn).performClick();
		waitFor(pay::isFinishing);
		// 200 is the result code the payment screen sets on success, and it is handed to the
		// confirm screen next.
		assertEquals(200, shadowOf(pay).getResultCode());
		PaySuccessActivity success = next(pay, PaySuccessActivity.class);
		// The result travels up the chain: from payment to confirm, then confirm's own result to
		// submit, which then finishes.
		shadowOf(confirm).receiveResult(payIntent, 200, null);
		shadowOf(submit).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
		assertTrue(submit.isFinishing());

		JsonObject me = server.db().getAsJsonArray("customers").get(0).getAsJsonObject();
		assertEquals("638.50", me.get("yue").getAsString());
		// Paying empties the server-side cart and adds a last order awaiting receipt that holds
		// both lines.
		assertEquals(0, server.db().getAsJsonArray("cart").size());
		JsonArray orders = server.db().getAsJsonArray("orders");
		JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
		assertEquals("待收货", order.get("dingdanzhuangtai").getAsString());
		assertEquals(2, order.getAsJsonArray("items").size());
		// 查看订单 opens all the orders, the new one among them.
		success.findViewById(R.id.ps_check_order).performClick();
		OrderManagerActivity all = next(success, OrderManagerActivity.class);
		assertEquals("我的订单", text(all, R.id.topbar_center_tv));
		ListView allOrders = all.findViewById(R.id.order_manager_listview);
		waitFor(() -> allOrders.getAdapter().getCount() == 6);
	}

	@Test
	public void aRecycledSubmitRowShowsItsOwnOrderAndRemark() throws Exception {
		// Two shop orders. The first has one line with a unit and an image; the second has two
		// lines with neither. Recycling a row between them therefore exposes any stale field.
		List<CarListBean> orders = JsonUtils.fromJsonList("[{company_name:'鲜达批发',mx:[{product_name:'饼干',danweimingcheng:'箱',number:'1',"
				+ "price:'102',url:'http://cdn.store.example/goods/g001-1.jpg'}]},{company_name:'优品粮油',mx:[{product_name:'米',number:'1',price:'180'},"
				+ "{product_name:'瓜子',number:'1',price:'180'}]}]", CarListBean.class);
		OrderSubmitAdapter adapter = new OrderSubmitAdapter(Robolectric.buildActivity(Activity.class).setup().get(), orders);
		View row = adapter.getView(0, null, null);
		EditText remark = row.findViewById(R.id.ordersb_item_edittext);
		remark.setText("上午送");
		// Rebinding order 0's row to order 1 clears the remark typed for order 0 and the unit.
		adapter.getView(1, row, null);
		assertEquals("", remark.getText().toString());
		assertEquals("", text(row, R.id.ordersb_item_unit));
		// Typing into the recycled row goes to order 1 and leaves order 0's stored remark as it
		// was.
		remark.setText("下午送");
		assertEquals("上午送", orders.get(0).getRemark());
		// Binding back to order 0 restores its remark from the bean and shows its image again.
		adapter.getView(0, row, null);
		assertEquals("上午送", remark.getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ordersb_item_img).getVisibility());
	}

	@Test
	public void onlyAStoreOrderGoesWithoutAnAddress() throws Exception {
		AppContext app = loggedIn();
		JsonArray addresses = server.db().getAsJsonArray("addresses");
		// The first address is taken out and put back in finally, so other tests still find it.
		JsonElement address = addresses.remove(0);
		try {
			app.setCarListBeans(JsonUtils.fromJsonList("[{guid_gouwuche:'gwc-1001',pinming:'海盐苏打饼干',danjia:'102.00',shuliang:'1',"
					+ "zheheliang:'12',xiangliang:'12',selected:true,productpiclst:[]}]", CarBean.class)); // no pictures
			OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class).setup().get();
			waitFor(() -> text(submit, R.id.order_address_tv).equals("请填写收货人信息"));
			submit.findViewById(R.id.order_submit_ordertype_shouhuo).performClick();
			submit.findViewById(R.id.order_submit_btn).performClick();
			assertEquals("请填写收货人地址和信息", ShadowToast.getTextOfLatestToast());
			// A delivery order without an address is stopped before any next screen starts.
			assertNull(shadowOf(submit).getNextStartedActivity());
			submit.findViewById(R.id.order_submit_ordertype_ziti).performClick();
			submit.findViewById(R.id.order_submit_btn).performClick();
			PayConfirmActivity confirm = next(submit, PayConfirmActivity.class);
			assertEquals("门店单 共1件商品", text(confirm, R.id.pay_confirm_title));
		} finally {
			addresses.add(address);
		}
	}
}
