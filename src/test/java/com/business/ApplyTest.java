/*
 * Drives the low-price application flow through Robolectric against the shared mock server: from a
 * good's detail screen to the application form, then the result screen, then the per-status tabs
 * of the applications list. The static page helper polls the pager's fragments until the chosen
 * tab's list has rows. Each test depends on AppTestBase's static server and its db, which persists
 * between tests, so a test that adds entries removes them again before it ends.
 */
package com.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.business.adapter.AddPicGridAdapter;
import com.business.bean.ApplyBean;
import com.business.bean.GoodDetailBean;
import com.business.bean.GoodPicBean;
import com.business.ui.activity.ApplyLowActivity;
import com.business.ui.activity.ApplyResultActivity;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.activity.MyApplyActivity;
import com.business.ui.fragment.ApplyFragment;
import com.business.view.FlowLayout;
import com.example.wholesalebusiness.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTestBase {

	/** The list of the pager's page, once its first page of rows has arrived. */
	private static ListAdapter page(MyApplyActivity activity, int position) throws Exception {
		((ViewPager) activity.findViewById(R.id.my_iou_pager)).setCurrentItem(position);
		// The tab is found by matching the fragment's "status" argument against the position as a
		// string, so tab i is the fragment whose status is "i".
		String tab = String.valueOf(position);
		// A one-slot array lets the lambda hand the found list back out, since a lambda can only
		// capture effectively final locals.
		ListView[] list = new ListView[1];
		waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				// Fragments with no view yet are skipped, because the pager only inflates pages
				// near the current one.
				if (f instanceof ApplyFragment && tab.equals(f.getArguments().getString("status")) && f.getView() != null) {
					list[0] = (ListView) f.getView().findViewById(R.id.apply_listview);
				}
			}
			// A tab with no rows never meets this condition, so this helper only suits tabs the
			// server fills.
			return list[0] != null && list[0].getAdapter().getCount() > 0;
		});
		return list[0].getAdapter();
	}

	@Test
	public void aNextPageThatFailsComesWithTheNextScroll() throws Exception {
		loggedIn();
		addCopies("applications", 0, 25, "guid_shenqingdijia");
		MyApplyActivity mine = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
		ListAdapter all = page(mine, 0);
		ListView list = (ListView) mine.findViewById(R.id.apply_listview);
		// The first page holds 20 rows even though more applications are seeded.
		assertEquals(20, all.getCount());
		// Page 2 fails with the server gone, and comes once it is back.
		server.stop();
		// Position 10 of 20 is close enough to the end to ask for page two, which fails while the
		// server is stopped.
		list.setSelection(10);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		startServer();
		addCopies("applications", 0, 25, "guid_shenqingdijia");
		// This is a different position from the last one, so the list moves and asks for page two
		// again.
		list.setSelection(9);
		// 27 is the 20 rows of page one plus the 7 of page two.
		waitFor(() -> all.getCount() == 27);
		for (int i = 0; i < 25; i++) {
			// Removing 25 entries from index 2 onward leaves later tests the db's first two
			// applications.
			server.db().getAsJsonArray("applications").remove(2);
		}
	}

	@Test
	public void appliesFromTheGoodsThenSeesTheResultAndTheListsByState() throws Exception {
		loggedIn().setProductId("g001");
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class).setup().get();
		// The title is filled asynchronously, so the apply button is only pressed once the good's
		// data has arrived.
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.gooddetail_title).length() > 0);
		detail.findViewById(R.id.gooddetail_apply).performClick();
		// The form is built from the intent the detail screen started, so it gets the good the
		// detail screen passed along.
		ActivityController<ApplyLowActivity> form = Robolectric.buildActivity(ApplyLowActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		ApplyLowActivity apply = form.get();
		// A photo's cell recycled for the add tile drops the photo.
		AddPicGridAdapter cells = new AddPicGridAdapter(apply, Arrays.asList("file:/sdcard/a.jpg", ""));
		View cell = cells.getView(0, null, null);
		ImageView pic = cell.findViewById(R.id.addpic_item_img);
		pic.setImageDrawable(new ColorDrawable(Color.RED)); // the photo, as Glide shows it once loaded
		// Position 1 holds the empty path, which draws the add tile, and it reuses the cell that
		// showed position 0's photo.
		cells.getView(1, cell, null);
		assertNull(pic.getDrawable());
		FlowLayout units = (FlowLayout) apply.findViewById(R.id.apply_low_unit_flowlayout);
		assertEquals(2, units.getChildCount());
		assertEquals("箱(12袋)", ((TextView) units.getChildAt(1)).getText().toString());
		EditText price = (EditText) apply.findViewById(R.id.apply_low_edittext);
		// The form starts with the current price, 102.00, already in the price field.
		assertEquals("102.00", price.getText().toString());
		// A photo on storage that is not emulated goes outside the system's data folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageEmulated(false);
		apply.forwardPictureView();
		Uri photo = shadowOf(apply).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera's output URI must not point under the data directory.
		assertFalse(photo.getPath().startsWith(Environment.getDataDirectory().getPath()));

		// The current price itself is refused by the server; a lower one is taken.
		apply.findViewById(R.id.apply_low_button).performClick();
		// Submitting opens a confirm dialog, and the request only goes out once it is confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> "期望价格须低于当前价格".equals(ShadowToast.getTextOfLatestToast()));
		// A refused price starts no next screen.
		assertNull(shadowOf(apply).getNextStartedActivity());
		price.setText("95");
		// Two photos, the first deleted from the grid: only the other is sent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageEmulated(true);
		// The two widths make two distinct PNGs, standing for two photos taken in turn.
		for (int width : new int[] { 40, 60 }) {
			apply.forwardPictureView();
			Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
			// The PNG is written to the file named by EXTRA_OUTPUT, where a camera app would save
			// its picture.
			try (OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
				Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Pausing before the result and resuming after it mirrors the form sitting behind the
			// camera while it returns.
			form.pause();
			shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
			form.resume();
		}
		GridView grid = (GridView) apply.findViewById(R.id.apply_low_gridview);
		// Three cells: the two photos plus the add tile.
		assertEquals(3, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.deletepic_item_img).performClick();
		apply.findViewById(R.id.apply_low_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> apply.isFinishing());
		JsonArray applications = server.db().getAsJsonArray("applications");
		// Only the last application in the db, the one just sent, is checked, and its piclst holds
		// one picture after the deletion.
		assertEquals(1, applications.get(applications.size() - 1).getAsJsonObject().getAsJsonArray("piclst").size());
		Intent result = shadowOf(apply).getNextStartedActivity();
		assertEquals(ApplyResultActivity.class.getName(), result.getComponent().getClassName());

		// The result screen: pending, with the applied price and the first track line.
		ApplyResultActivity shown = Robolectric.buildActivity(ApplyResultActivity.class, result).setup().get();
		View root = shown.getWindow().getDecorView();
		ListView track = (ListView) shown.findViewById(R.id.apply_result_listview);
		// The price text and the track list load separately, so the wait is for both.
		waitFor(() -> text(root, R.id.apply_result_new_price).length() > 0 && track.getAdapter() != null);
		assertEquals("￥95", text(root, R.id.apply_result_new_price));
		assertEquals("海盐苏打饼干(400g)", text(root, R.id.apply_result_name));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.apply_result_ing_img).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.apply_result_faile_layout).getVisibility());
		assertEquals(1, track.getAdapter().getCount());

		// My applications: all three, and one in each state's tab.
		MyApplyActivity mine = Robolectric.buildActivity(MyApplyActivity.class).setup().get();
		ListAdapter all = page(mine, 0);
		assertEquals(3, all.getCount());
		// The newest application comes first and shows as pending.
		assertEquals("审核中", text(all.getView(0, null, null), R.id.item_apply_status));
		assertEquals("￥95", text(all.getView(0, null, null), R.id.item_apply_new_price));
		// A recycled pending row drops its label for a rejected one.
		View recycled = all.getView(1, all.getView(0, null, null), null);
		// A recycled view bound to a row that shows no label must clear the text left by the
		// pending row.
		assertEquals("", text(recycled, R.id.item_apply_status));
		// and, for an application without a picture, the picture.
		((ApplyBean) all.getItem(2)).setProductpic(new ArrayList<GoodPicBean>());
		all.getView(2, recycled, null);
		// With an empty picture list, the recycled view's image controller must no longer point at
		// a goods picture.
		assertFalse(String.valueOf(((SimpleDraweeView) recycled.findViewById(R.id.item_apply_img)).getController()).contains("/goods/"));
		// Tabs 1, 2 and 3 each hold one application, told apart by their prices.
		assertEquals(1, page(mine, 1).getCount());
		assertEquals("￥96", text(page(mine, 2).getView(0, null, null), R.id.item_apply_new_price));
		assertEquals("￥55", text(page(mine, 3).getView(0, null, null), R.id.item_apply_new_price));
	}

	@Test
	public void asksForAUnitWhenNoneIsTheUsualOne() throws Exception {
		loggedIn().setProductId("g001");
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class).setup().get();
		waitFor(() -> text(detail, R.id.gooddetail_title).length() > 0);
		detail.findViewById(R.id.gooddetail_apply).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		GoodDetailBean bean = (GoodDetailBean) intent.getSerializableExtra("bean");
		// "盒" matches none of the unit chips, so the form preselects no unit.
		bean.setChangyongdanwei("盒");
		ApplyLowActivity apply = Robolectric.buildActivity(ApplyLowActivity.class, intent.putExtra("bean", bean)).setup().get();
		apply.findViewById(R.id.apply_low_button).performClick();
		// Submitting with no unit chosen stops at a toast before any dialog.
		assertEquals("请选择单位", ShadowToast.getTextOfLatestToast());
		((FlowLayout) apply.findViewById(R.id.apply_low_unit_flowlayout)).getChildAt(1).performClick();
		apply.findViewById(R.id.apply_low_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		// The price field still holds the current price, so the server refuses it once the unit is
		// chosen.
		waitFor(() -> "期望价格须低于当前价格".equals(ShadowToast.getTextOfLatestToast()));
	}
}
