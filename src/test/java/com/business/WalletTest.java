/*
 * Walks one logged-in user through the wallet screens: from the home screen's mine tab to the
 * records, then a refused and an accepted withdrawal, its records and a recharge. It checks both
 * what the screens show and the balance stored by the test server. The server and the helpers
 * waitFor, next, text and loggedIn come from AppTestBase. The steps build on each other, so each
 * balance check depends on the steps before it. Screens that load over the network are read only
 * after waitFor sees their data.
 */
package com.business;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.PayDetailActivity;
import com.business.ui.activity.RechargeActivity;
import com.business.ui.activity.RechargeSuccessActivity;
import com.business.ui.activity.WalletActivity;
import com.business.ui.activity.WithdrawActivity;
import com.business.ui.activity.WithdrawDetailActivity;
import com.business.ui.activity.WithdrawSuccessActivity;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

	/** The activity the click on view started, of the class expected. */
	private static <T extends Activity> T open(Activity from, int view, Class<T> expected) {
		from.findViewById(view).performClick();
		return next(from, expected);
	}

	private static String yue() {
		// Reads the first customer's yue field as text, so its two-decimal form is compared
		// exactly.
		return server.db().getAsJsonArray("customers").get(0).getAsJsonObject().get("yue").getAsString();
	}

	private static ListView records(Activity activity, int count) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.pay_detail_listview);
		// The list fills after its request returns, so the row count is awaited before any row is
		// read.
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void withdrawsFromTheBalanceAndShowsTheRecords() throws Exception {
		loggedIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.mine_layout).performClick();
		// The wallet entry exists only once the mine tab has loaded.
		waitFor(() -> home.findViewById(R.id.mine_user_account) != null);
		WalletActivity wallet = open(home, R.id.mine_user_account, WalletActivity.class);

		// 收支明细: the seeded records, newest first.
		ListView list = records(open(wallet, R.id.wallet_detail_layout, PayDetailActivity.class), 4);
		// The income in row 0 shows as +167.5, while the expense in row 2 keeps two decimals,
		// -200.00.
		assertEquals("+167.5", text(list.getAdapter().getView(0, null, list), R.id.item_paydetail_price));
		assertEquals("-200.00", text(list.getAdapter().getView(2, null, list), R.id.item_paydetail_price));

		// Withdraw: the available balance shows; an empty field and too much are refused.
		WithdrawActivity withdraw = open(wallet, R.id.wallet_tixian_layout, WithdrawActivity.class);
		View root = withdraw.getWindow().getDecorView();
		waitFor(() -> text(root, R.id.withdraw_yue_price).length() > 0);
		// The available ￥810.50 is 50.00 below the stored 860.50, so this label does not show the
		// raw balance.
		assertEquals("￥810.50", text(root, R.id.withdraw_yue_price));
		((EditText) withdraw.findViewById(R.id.withdraw_price_edittext)).setText("811");
		((EditText) withdraw.findViewById(R.id.withdraw_account_edittext)).setText("wang@example.com");
		withdraw.findViewById(R.id.withdraw_button).performClick();
		// There is no wait here: the missing name is refused on the screen before any request is
		// sent.
		assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
		((EditText) withdraw.findViewById(R.id.withdraw_name_edittext)).setText("王小二");
		withdraw.findViewById(R.id.withdraw_button).performClick();
		// 811 exceeds 810.50. The refusal comes back from the server, so the toast is awaited, and
		// the stored balance stays 860.50.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("860.50", yue());
		((EditText) withdraw.findViewById(R.id.withdraw_price_edittext)).setText("100");
		withdraw.findViewById(R.id.withdraw_button).performClick();
		// 100 is accepted: the screen finishes and the stored balance drops by 100, from 860.50 to
		// 760.50.
		waitFor(() -> withdraw.isFinishing());
		assertEquals("760.50", yue());

		// The success screen leads to the records, the withdrawal first.
		WithdrawSuccessActivity done = next(withdraw, WithdrawSuccessActivity.class);
		// Four seeded records plus the withdrawal make five.
		list = records(open(done, R.id.withdraw_success_button, WithdrawDetailActivity.class), 5);
		assertEquals("提现", text(list.getAdapter().getView(0, null, list), R.id.item_paydetail_title));
		assertEquals("-100.00", text(list.getAdapter().getView(0, null, list), R.id.item_paydetail_price));

		// Recharge has no payment behind it: its success screen leaves the balance as it was.
		RechargeActivity recharge = open(wallet, R.id.wallet_chongzhi_layout, RechargeActivity.class);
		open(recharge, R.id.recharge_button, RechargeSuccessActivity.class);
		// The balance is still 760.50 after the recharge success screen.
		assertEquals("760.50", yue());
		// Apart from the success screen opened above, the recharge screen started no other
		// activity.
		assertNull(shadowOf(recharge).getNextStartedActivity());
	}
}
