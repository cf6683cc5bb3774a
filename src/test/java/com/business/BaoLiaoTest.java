/*
 * Exercises the 爆料 feed on Home's find tab: reading rows, 赞/踩 votes, the picture viewer, deleting
 * a post, a failed refresh and paging. openFeed fills the home and list fields and must run first
 * in each test. row binds a fresh view each call rather than reading the list's drawn children,
 * and post reads the shared static server db directly, so assertions can compare the screen with
 * the server's stored state.
 */
package com.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.BaoLiaoAdapter;
import com.business.bean.BLQOuterBean;
import com.business.ui.activity.BaoLiaoPicSelectActivity;
import com.business.ui.activity.HomeActivity;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BaoLiaoTest extends AppTestBase {

	private HomeActivity home;
	private ListView list;

	private void openFeed() throws Exception {
		loggedIn();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.find_layout).performClick();
		// Idling the main looper runs the work the tab click posted before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		list = home.findViewById(R.id.blq_listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
	}

	private View row(int position) {
		// A null convertView makes the adapter inflate and bind a new row from its current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static JsonObject post(int index) {
		return server.db().getAsJsonArray("feed").get(index).getAsJsonObject();
	}

	@Test
	public void showsPostsLikesThemOpensTheirPicturesAndDeletesOne() throws Exception {
		openFeed();
		assertEquals(2, list.getAdapter().getCount());
		View first = row(0);
		assertEquals("鲜达批发-李配货", ((TextView) first.findViewById(R.id.lv_blq_name)).getText().toString());
		assertEquals("已阅读" + post(0).get("load_number").getAsString() + "次", ((TextView) first.findViewById(R.id.lv_blq_readnum)).getText().toString());
		Spanned text = (Spanned) ((TextView) first.findViewById(R.id.lv_blq_description)).getText();
		// The description is expected to carry exactly one inline image span.
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

		first.findViewById(R.id.lv_blq_zan).performClick();
		// The vote is checked on the server first, then a freshly bound row must show the same
		// count.
		waitFor(() -> "4".equals(post(0).get("zan_number").getAsString()));
		assertEquals("4", ((TextView) row(0).findViewById(R.id.lv_blq_zan_num)).getText().toString());
		// 踩 after 赞 moves the vote.
		row(0).findViewById(R.id.lv_blq_cai).performClick();
		waitFor(() -> "1".equals(post(0).get("cai_number").getAsString()));
		// The 踩 moves the earlier 赞: the 赞 count drops from 4 back to 3 while 踩 rises to 1.
		assertEquals("3", post(0).get("zan_number").getAsString());

		// One picture opens the viewer on it; of two, the tapped one.
		first.findViewById(R.id.lv_blq_img).performClick();
		Intent viewer = shadowOf(home).getNextStartedActivity();
		assertEquals(BaoLiaoPicSelectActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getStringArrayListExtra("urls").size());
		GridView pictures = row(1).findViewById(R.id.lv_blq_gridview);
		assertEquals(2, pictures.getAdapter().getCount());
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_baoliao_pic_img).performClick();
		viewer = shadowOf(home).getNextStartedActivity();
		// Tapping the second of two grid pictures passes index 1, and the viewer opens its pager
		// on that page with one dot per picture.
		assertEquals(1, viewer.getIntExtra("index", 0));
		BaoLiaoPicSelectActivity pics = Robolectric.buildActivity(BaoLiaoPicSelectActivity.class, viewer).setup().get();
		assertEquals(2, ((LinearLayout) pics.findViewById(R.id.blq_pic_dotlayout)).getChildCount());
		assertEquals(1, ((ViewPager) pics.findViewById(R.id.blq_pic_viewpager)).getCurrentItem());
		// 保存 of a picture that holds no image yet says so.
		pics.showDialogWindow(new ImageView(pics), "http://cdn.example/feed/blq/20240101/a.jpg");
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic_listview)).performItemClick(null, 0, 0);
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

		BaoLiaoAdapter adapter = (BaoLiaoAdapter) list.getAdapter();
		adapter.showDialogWindow((BLQOuterBean) adapter.getItem(0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定删除爆料圈吗？", ((TextView) dialog.findViewById(R.id.dialog_delete_title)).getText().toString());
		dialog.findViewById(R.id.dialog_confirm).performClick();
		// The adapter drops the row once the server has confirmed the delete, and the dialog has
		// closed by then.
		waitFor(() -> adapter.getCount() == 1);
		assertFalse(dialog.isShowing());
		assertEquals(1, server.db().getAsJsonArray("feed").size());
		assertEquals("blq-1002", post(0).get("guid_blq").getAsString());
	}

	@Test
	public void aRefreshThatCannotBeReadStopsTheSpinnerAndLeavesNoRowsDrawn() throws Exception {
		openFeed();
		// A post the app cannot read.
		post(0).add("guid_company", new JsonObject());
		SwipeRefreshLayout refresh = home.findViewById(R.id.blq_refreshlayout);
		// The spinner is turned on by hand, since calling the listener directly does not start it.
		refresh.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refresh.isRefreshing());
		// No child views are left drawn after the failed read.
		assertEquals(0, list.getChildCount());
		post(0).addProperty("guid_company", "co01");
	}

	@Test
	public void aNextPageThatFailsComesWithTheNextScroll() throws Exception {
		addCopies("feed", 0, 25, "guid_blq");
		openFeed();
		assertEquals(20, list.getAdapter().getCount());
		// Page 2 fails with the server gone, and comes once it is back.
		server.stop();
		// Position 19 is the last row of page one, which asks for page two.
		list.setSelection(19);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		startServer();
		addCopies("feed", 0, 25, "guid_blq");
		// A different position, so the list moves again and retries the page.
		list.setSelection(18);
		waitFor(() -> list.getAdapter().getCount() == 27);
		// Removing 25 entries from index 2 onward leaves later tests the feed's first two posts.
		for (int i = 0; i < 25; i++) {
			server.db().getAsJsonArray("feed").remove(2);
		}
	}

	@Test
	public void aCancelledLikeDrawsNoVote() throws Exception {
		openFeed();
		int zans = post(0).get("zan_number").getAsInt();
		// Two independent views of row 0: one is clicked, and the other is rebound to check what a
		// redrawn row shows.
		View clicked = row(0), other = row(0);
		clicked.findViewById(R.id.lv_blq_zan).performClick();
		waitFor(() -> post(0).get("zan_number").getAsInt() == zans + 1);
		list.getAdapter().getView(0, other, list);
		ImageView zan = other.findViewById(R.id.lv_blq_zan_img);
		// After the like, the rebound row's vote image is built from zan_like.
		assertEquals(R.drawable.zan_like, shadowOf(zan.getBackground()).getCreatedFromResId());
		// A second tap on the same 赞 cancels it, and the server count returns to its starting
		// value.
		clicked.findViewById(R.id.lv_blq_zan).performClick();
		waitFor(() -> post(0).get("zan_number").getAsInt() == zans);
		// A row that showed the like, drawn again after the cancel, shows no vote.
		list.getAdapter().getView(0, other, list);
		assertEquals(R.drawable.zan_default, shadowOf(zan.getBackground()).getCreatedFromResId());
		// A post without text drops the text the row showed.
		((BLQOuterBean) list.getAdapter().getItem(0)).setBlq_text("");
		list.getAdapter().getView(0, other, list);
		assertEquals("", text(other, R.id.lv_blq_description));
	}
}
