package com.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.business.ui.activity.ApplyLowActivity;
import com.business.ui.activity.ApplyResultActivity;
import com.business.ui.activity.GoodDetailActivity;
import com.business.ui.activity.MyApplyActivity;
import com.business.ui.fragment.ApplyFragment;
import com.business.view.FlowLayout;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTestBase {

	/** The list of the pager's page, once its first page of rows has arrived. */
	private static ListAdapter page(MyApplyActivity activity, int position) throws Exception {
		((ViewPager) activity.findViewById(R.id.my_iou_pager)).setCurrentItem(position);
		String tab = String.valueOf(position);
		ListView[] list = new ListView[1];
		waitFor(() -> {
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (f instanceof ApplyFragment && tab.equals(f.getArguments().getString("status")) && f.getView() != null) {
					list[0] = (ListView) f.getView().findViewById(R.id.apply_listview);
				}
			}
			return list[0] != null && list[0].getAdapter().getCount() > 0;
		});
		return list[0].getAdapter();
	}

	@Test
	public void appliesFromTheGoodsThenSeesTheResultAndTheListsByState() throws Exception {
		loggedIn().setProductId("g001");
		GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class).setup().get();
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.gooddetail_title).length() > 0);
		detail.findViewById(R.id.gooddetail_apply).performClick();
		ApplyLowActivity apply = Robolectric.buildActivity(ApplyLowActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		FlowLayout units = (FlowLayout) apply.findViewById(R.id.apply_low_unit_flowlayout);
		assertEquals(2, units.getChildCount());
		assertEquals("箱(12袋)", ((TextView) units.getChildAt(1)).getText().toString());
		EditText price = (EditText) apply.findViewById(R.id.apply_low_edittext);
		assertEquals("102.00", price.getText().toString());
		// A photo on storage that is not emulated goes outside the system's data folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setIsExternalStorageEmulated(false);
		apply.forwardPictureView();
		Uri photo = shadowOf(apply).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertFalse(photo.getPath().startsWith(Environment.getDataDirectory().getPath()));

		// The current price itself is refused by the server; a lower one is taken.
		apply.findViewById(R.id.apply_low_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> "期望价格须低于当前价格".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(apply).getNextStartedActivity());
		price.setText("95");
		apply.findViewById(R.id.apply_low_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> apply.isFinishing());
		Intent result = shadowOf(apply).getNextStartedActivity();
		assertEquals(ApplyResultActivity.class.getName(), result.getComponent().getClassName());

		// The result screen: pending, with the applied price and the first track line.
		ApplyResultActivity shown = Robolectric.buildActivity(ApplyResultActivity.class, result).setup().get();
		View root = shown.getWindow().getDecorView();
		ListView track = (ListView) shown.findViewById(R.id.apply_result_listview);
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
		assertEquals("审核中", text(all.getView(0, null, null), R.id.item_apply_status));
		assertEquals("￥95", text(all.getView(0, null, null), R.id.item_apply_new_price));
		// A recycled pending row drops its label for a rejected one.
		assertEquals("", text(all.getView(1, all.getView(0, null, null), null), R.id.item_apply_status));
		assertEquals(1, page(mine, 1).getCount());
		assertEquals("￥96", text(page(mine, 2).getView(0, null, null), R.id.item_apply_new_price));
		assertEquals("￥55", text(page(mine, 3).getView(0, null, null), R.id.item_apply_new_price));
	}
}
