package com.business;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.business.application.AppContext;
import com.business.ui.activity.CollectionActivity;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.dialog.ConfirmDialog;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.business.GoodDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: favourites (CollectionActivity): list, open the detail, remove. */
public class CollectionTest extends AppTestBase {

	@Test
	public void listsOpensAndRemovesFavourites() throws Exception {
		AppContext app = loggedIn();
		server.db().getAsJsonArray("goods").get(5).getAsJsonObject().add("productpiclst", new JsonArray()); // 五香瓜子: no pictures
		CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView list = a.findViewById(R.id.collection_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("泰国香米(5kg)", text(first, R.id.collection_item_name));
		assertEquals("箱(4袋)", text(first, R.id.collection_item_unit));
		assertEquals("￥180.00", text(first, R.id.collection_item_price));
		assertEquals("五香瓜子(500g)", text(list.getAdapter().getView(1, null, list), R.id.collection_item_name));
		first.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("g003", app.getProductId());

		a.findViewById(R.id.topbar_right_tv).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.collection_bottom_layout).getVisibility());
		a.findViewById(R.id.collection_cancel).performClick();
		assertEquals("请选择要取消收藏的产品", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(1, null, list).findViewById(R.id.collection_radiolayout).performClick();
		a.findViewById(R.id.collection_cancel).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("[\"g003\"]", server.db().getAsJsonArray("customers").get(0).getAsJsonObject().get("favourites").toString());
		assertEquals("泰国香米(5kg)", text(list.getAdapter().getView(0, null, list), R.id.collection_item_name));
	}
}
