/*
 * Checks the goods detail screen. It covers title, body, price per unit, pictures, unit chips, the
 * newest comment with the count that opens the comment page, the favourite toggle checked in the
 * server's customer record, and card binding in GalleryAdapter. openDetail and text are static so
 * other tests can reuse them; CollectionTest imports text. An unknown product id brings the
 * server's message, and then the cart and low-price entries start nothing.
 */
package com.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.GalleryAdapter;
import com.business.bean.GoodBean;
import com.business.ui.activity.CommentActivity;
import com.business.ui.activity.GoodDetailActivity;
import com.business.util.JsonUtils;
import com.business.view.FlowLayout;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: goods detail with units, pictures, comments and their page, favourite and unfavourite. */
public class GoodDetailTest extends AppTestBase {

	/**
	 * The product id goes into the logged-in AppContext before the activity is built, because the
	 * detail reads it from there. The wait needs both the unit chips and the comment count text,
	 * so callers get a fully loaded screen.
	 */
	static GoodDetailActivity openDetail(String productId) throws Exception {
		loggedIn().setProductId(productId);
		GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class).setup().get();
		TextView comments = a.findViewById(R.id.gooddetail_comment_num);
		waitFor(() -> ((FlowLayout) a.findViewById(R.id.unit_flowlayout)).getChildCount() > 0
				&& comments.getText().toString().startsWith("所有评价("));
		return a;
	}

	/**
	 * Searches the JSON text of the first customer's favourites for the id with its quotes. For
	 * ["g003"], "\"g003\"" matches, while a longer id that merely contains it would not.
	 */
	private static boolean favourite(String productId) {
		JsonArray fav = server.db().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("favourites");
		return fav.toString().contains("\"" + productId + "\"");
	}

	@Test
	public void showsTheGoodsItsCommentsAndTogglesTheFavourite() throws Exception {
		GoodDetailActivity a = openDetail("g001");
		View screen = a.getWindow().getDecorView();
		assertEquals("海盐苏打饼干", text(screen, R.id.gooddetail_title));
		assertEquals("进口 酥脆咸香", text(screen, R.id.gooddetail_body));
		assertEquals("102.00", text(screen, R.id.gooddetail_price)); // 8.50 a bag, 12 bags a box
		assertEquals(View.GONE, a.findViewById(R.id.gooddetail_outstock).getVisibility());
		// The first of the two pictures is the title image; the other is appended below.
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.gooddetail_img_layout)).getChildCount());
		FlowLayout units = a.findViewById(R.id.unit_flowlayout);
		assertEquals(2, units.getChildCount());
		assertEquals("袋", ((TextView) units.getChildAt(0)).getText().toString());
		assertEquals("箱(12袋)", ((TextView) units.getChildAt(1)).getText().toString());
		// Choosing 袋 shows that unit's own price, 8.50, in place of the 12-bag box price.
		units.getChildAt(0).performClick();
		assertEquals("8.50", text(screen, R.id.gooddetail_price));
		// The newest of the two comments is shown; the count opens the comment page.
		assertEquals("所有评价(2)", text(screen, R.id.gooddetail_comment_num));
		// Of the two comments, the newer one is shown on the detail.
		assertEquals("很脆，顾客喜欢", text(screen, R.id.gooddetail_comment_content));
		a.findViewById(R.id.gooddetail_comment_num).performClick();
		CommentActivity page = next(a, CommentActivity.class);
		ListView list = page.findViewById(R.id.purchase_listview);
		// The comment page loads both comments, newest first, so the older 包装完好 is at index 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("包装完好", text(list.getAdapter().getView(1, null, list), R.id.item_comment_content));

		assertFalse(favourite("g001"));
		// Each click flips the favourite. The wait is on the toast because the server changes
		// before the message shows, and only then is the record read.
		a.findViewById(R.id.gooddetail_collection_img).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(favourite("g001"));
		a.findViewById(R.id.gooddetail_collection_img).performClick();
		waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(favourite("g001"));
		// Unfavouriting g001 leaves the customer's other favourite, g003, in place.
		assertTrue(favourite("g003"));

		// The goods gallery: a card recycled for a good without pictures shows that good's own URL.
		RecyclerView gallery = a.findViewById(R.id.gooddetail_recyclerview_horizontal);
		// Two goods: the first has a productpiclst, the second has only an imageUrl.
		RecyclerView.Adapter adapter = new GalleryAdapter(a, JsonUtils.fromJsonList("[{xiaoshoujia:'8.5',zheheliang:'1',"
				+ "productpiclst:[{mulu:'goods',filename:'g001-1.jpg'}]},{xiaoshoujia:'6',zheheliang:'1',imageUrl:'http://cdn.goods.example/goods/g002-1.jpg'}]", GoodBean.class));
		// One holder is bound to item 0 and then item 1, as RecyclerView does when it reuses a
		// card.
		RecyclerView.ViewHolder card = adapter.onCreateViewHolder(gallery, 0);
		adapter.onBindViewHolder(card, 0);
		adapter.onBindViewHolder(card, 1);
		// After the second bind, the controller must name the second good's file, not keep the
		// first good's picture.
		assertTrue(String.valueOf(((SimpleDraweeView) card.itemView.findViewById(R.id.imgHead)).getController()).contains("g002-1.jpg"));
	}

	@Test
	public void anUnknownGoodsShowsTheServersMessage() throws Exception {
		// No goods on the server has this id.
		loggedIn().setProductId("g999");
		GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class).setup().get();
		waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		// Without a detail, no unit chips are built.
		assertEquals(0, ((FlowLayout) a.findViewById(R.id.unit_flowlayout)).getChildCount());
		// Without the detail, the cart and low-price entries do nothing.
		a.findViewById(R.id.ll_gooddetail_car).performClick();
		a.findViewById(R.id.gooddetail_apply).performClick();
		// Neither click started any activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
