package com.business;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.business.adapter.MerchantAdapter;
import com.business.application.AppContext;
import com.business.bean.MerchantBean;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.activity.MerchantGoodActivity;
import com.business.util.JsonUtils;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The merchant screen calls https://api.mall.example: TLS through the stub's CONNECT front. */
public class MerchantGoodTest extends AppTestBase {

	@Test
	public void showsAMerchantsCategoriesAndGoodsAndSearchesThem() throws Exception {
		AppContext app = loggedIn();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantGoodActivity.class).putExtra("id", "co01");
		MerchantGoodActivity activity = Robolectric.buildActivity(MerchantGoodActivity.class, intent).setup().visible().get();
		ViewGroup tools = (ViewGroup) activity.findViewById(R.id.category_tool);
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.categood_refesh_listView)).getRefreshableView();
		waitFor(() -> CategoryTest.rows(list) == 3 && list.getChildCount() > 0);
		// 全部商品, the merchant's categories, and a search tab hidden until a search.
		assertEquals(11, tools.getChildCount());
		assertEquals("进口零食", text(tools.getChildAt(3), R.id.text));
		assertEquals("包装食品", text(tools.getChildAt(7), R.id.text));
		assertEquals(View.GONE, tools.getChildAt(9).getVisibility());
		assertEquals("搜索鲜达批发商品", ((EditText) activity.findViewById(R.id.category_et)).getHint().toString());
		// Its goods in stock, each row with the server's values.
		View row = list.getChildAt(0);
		assertEquals("海盐苏打饼干 箱 102.00 月销量48笔 评论2条", text(row, R.id.categood_item_name) + " " + text(row, R.id.categood_item_unit) + " "
				+ text(row, R.id.categood_item_price) + " " + text(row, R.id.categood_item_sale) + " " + text(row, R.id.categood_item_comment));
		assertEquals(1, ((TextView) row.findViewById(R.id.categood_item_comment)).getLineCount());
		row.performClick();
		assertEquals(GoodDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("g001", app.getProductId());
		// A category whose only goods are out of stock: no rows left from the last one, and the list draws.
		assertEquals("短保产品", text(tools.getChildAt(5), R.id.text));
		tools.getChildAt(5).performClick();
		CategoryTest.showsNoRows(activity, list);
		// One category.
		tools.getChildAt(3).performClick();
		waitFor(() -> CategoryTest.rows(list) == 2);
		// A second sort tapped while the first loads: only its rows; a tab seen before reloads in it.
		activity.findViewById(R.id.order_sale_layout).performClick();
		activity.findViewById(R.id.order_time_layout).performClick();
		waitFor(() -> CategoryTest.rows(list) == 2);
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertEquals(2, CategoryTest.rows(list));
		tools.getChildAt(1).performClick();
		waitFor(() -> CategoryTest.rows(list) == 3 && text(list.getAdapter().getView(0, null, list), R.id.categood_item_name).equals("纯牛奶"));
		// Search: an empty word is refused; a word shows the search tab with its goods.
		EditText box = (EditText) activity.findViewById(R.id.category_et);
		shadowOf(activity).setCurrentFocus(box); // Robolectric answers getCurrentFocus() from this
		activity.findViewById(R.id.category_search_tv).performClick();
		assertEquals("请输入要搜索的商品名字", ShadowToast.getTextOfLatestToast());
		box.setText("巧克力");
		activity.findViewById(R.id.category_search_tv).performClick();
		assertEquals(View.VISIBLE, tools.getChildAt(9).getVisibility());
		waitFor(() -> CategoryTest.rows(list) == 1 && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.categood_item_name).equals("黑巧克力"));
		// A pull reloads the goods from the server.
		server.db().getAsJsonArray("goods").get(1).getAsJsonObject().addProperty("pinming", "黑巧克力(新)");
		pull(activity.findViewById(R.id.categood_refesh_listView));
		waitFor(() -> CategoryTest.rows(list) == 1
				&& text(list.getAdapter().getView(0, null, list), R.id.categood_item_name).equals("黑巧克力(新)"));
		// A pull that fails on the network ends its indicator too.
		server.stop();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.categood_refesh_listView);
		pull(refresh);
		waitFor(() -> !refresh.isRefreshing());
		startServer();
		// A merchants' row recycled for a merchant without an image drops the last one's icon.
		MerchantAdapter merchants = new MerchantAdapter(activity, JsonUtils.fromJsonList("[{url:'http://img.example/m1.jpg',"
				+ "product_number:'3',sale_number:'1',start_money:'30'},{url:'',product_number:'3',sale_number:'1',start_money:'30'}]", MerchantBean.class), null);
		View merchant = merchants.getView(0, null, null);
		merchants.getView(1, merchant, null);
		assertFalse(String.valueOf(((SimpleDraweeView) merchant.findViewById(R.id.merchant_list_icon)).getController()).contains("m1.jpg"));
	}

	@Test
	public void aSearchWaitsForTheCategoriesAndTheirFailureIsShown() throws Exception {
		loggedIn();
		server.stop();
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantGoodActivity.class).putExtra("id", "co01");
			MerchantGoodActivity activity = Robolectric.buildActivity(MerchantGoodActivity.class, intent).setup().get();
			((EditText) activity.findViewById(R.id.category_et)).setText("巧克力");
			activity.findViewById(R.id.category_search_tv).performClick();
			waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			startServer();
		}
	}
}
