/*
 * Drives the city picker and the city-switch dialog through Robolectric, against the test server
 * that AppTestBase provides. The first test builds CitySelectedActivity three times. It checks the
 * hot grid and the letter-grouped list, searches, and picks a city from the search results and
 * then from the hot grid. It then cuts the server's city array down to three and checks that all
 * three become hot. Each pick is read back through AppContext.getAddresName, the state the picker
 * and the dialog both write. The second test goes through HomeFragment.showDialogWindow, checks
 * both outcomes of its confirm button, and then builds a CitySwitchDialog with a typeface
 * directly.
 */
package com.business;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.business.application.AppContext;
import com.business.ui.activity.CitySelectedActivity;
import com.business.ui.activity.HomeActivity;
import com.business.ui.dialog.CitySwitchDialog;
import com.business.ui.fragment.HomeFragment;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityTest extends AppTestBase {

	/**
	 * Returns a row's text only when that TextView is VISIBLE, and "" otherwise. So a hidden
	 * letter header adds nothing when joined to the name. That is how row 6, "深圳市" with no letter,
	 * shows it shares the S group opened by 上海市 in row 5.
	 */
	private static String shown(View row, int id) {
		TextView tv = (TextView) row.findViewById(id);
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
	}

	/**
	 * Passes position as both the position and the row id. It takes the view with getChildAt, so
	 * position must be a row that is currently laid out, not just any adapter index.
	 */
	private static void click(AbsListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void showsHotCitiesLettersAndSearchAndKeepsTheChoice() throws Exception {
		AppContext app = loggedIn();
		CitySelectedActivity activity = Robolectric.buildActivity(CitySelectedActivity.class).setup().visible().get();
		AbsListView hot = (AbsListView) activity.findViewById(R.id.city_gridview);
		AbsListView all = (AbsListView) activity.findViewById(R.id.city_listview);
		// Both lists fill asynchronously, and the full list is read by child index only once eight
		// rows are laid out. Without this wait, getChildAt below could return null.
		waitFor(() -> hot.getAdapter() != null && all.getChildCount() == 8);
		// Hot: the server's first six in its order; all: by pinyin, a letter heading each group.
		assertEquals(6, hot.getAdapter().getCount());
		assertEquals("深圳市", shown(hot.getChildAt(1), R.id.item_city_name));
		assertEquals("B北京市", shown(all.getChildAt(0), R.id.item_city_sort_letter) + shown(all.getChildAt(0), R.id.item_city_sort_name));
		assertEquals("S上海市", shown(all.getChildAt(5), R.id.item_city_sort_letter) + shown(all.getChildAt(5), R.id.item_city_sort_name));
		assertEquals("深圳市", shown(all.getChildAt(6), R.id.item_city_sort_letter) + shown(all.getChildAt(6), R.id.item_city_sort_name));
		// Search by initials or pinyin; no match shows the tip.
		EditText box = (EditText) activity.findViewById(R.id.city_edittext);
		// "xyz" matches no city, so the tip is shown in place of results.
		box.setText("xyz");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.city_search_tip).getVisibility());
		box.setText("sh");
		AbsListView found = (AbsListView) activity.findViewById(R.id.city_search_listview);
		// Runs the main looper so the filtered search adapter is in place before its count is
		// read.
		shadowOf(activity.getMainLooper()).idle();
		// "sh" matches 上海市 and 深圳市, and result 1 is 深圳市, as the assertion after the click
		// confirms.
		assertEquals(2, found.getAdapter().getCount());
		click(found, 1);
		// A pick both finishes the picker and stores the city's name in AppContext.
		assertTrue(activity.isFinishing());
		assertEquals("深圳市", app.getAddresName());
		// A hot city.
		CitySelectedActivity again = Robolectric.buildActivity(CitySelectedActivity.class).setup().visible().get();
		AbsListView hot2 = (AbsListView) again.findViewById(R.id.city_gridview);
		// Waits for six laid-out cells because click reads the child view. Cell 3 in the server's
		// order is 上海市.
		waitFor(() -> hot2.getChildCount() == 6);
		click(hot2, 3);
		assertEquals("上海市", app.getAddresName());
		// Fewer than six cities: each is hot and listed.
		while (server.db().getAsJsonArray("cities").size() > 3) {
			// Removes index 3 again and again until only the first three cities are left, changing
			// the server's data in place.
			server.db().getAsJsonArray("cities").remove(3);
		}
		CitySelectedActivity few = Robolectric.buildActivity(CitySelectedActivity.class).setup().visible().get();
		waitFor(() -> ((AbsListView) few.findViewById(R.id.city_listview)).getChildCount() == 3);
		// With three cities, which is fewer than six, the hot grid holds all three.
		assertEquals(3, ((AbsListView) few.findViewById(R.id.city_gridview)).getAdapter().getCount());
		// The server is stopped and started again only after the cut-down city list has been
		// checked.
		server.stop();
		startServer();
	}

	@Test
	public void theCitySwitchDialogSwitchesOrOpensTheCityList() throws Exception {
		AppContext app = loggedIn();
		// The current city is set before the home is built, so the dialog title can name it as the
		// city being switched from.
		app.setAddressName("广州市");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		shadowOf(home.getMainLooper()).idle();
		// The fragment at index 0 of the support manager is taken to be HomeFragment.
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
		// With flag 1 the located city is served, so confirm switches to it. With flag 0 (below),
		// confirm opens the city list instead.
		fragment.showDialogWindow("深圳市", 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The title joins the stored city (广州市) and the offered one (深圳市).
		assertEquals("您当前选择的城市为广州市,是否切换至深圳市?", shown(dialog.getWindow().getDecorView(), R.id.dialog_cityswitch_title));
		dialog.findViewById(R.id.dialog_cityswitch_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("深圳市", app.getAddresName());
		// A located city that is not served: confirm opens the city list.
		fragment.showDialogWindow("拉萨市", 0);
		// Clicks the confirm button of the dialog fetched after the first call, so this relies on
		// showDialogWindow showing that same dialog object again.
		dialog.findViewById(R.id.dialog_cityswitch_confirm).performClick();
		assertEquals(CitySelectedActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Opening the list does not change the stored city; it stays at the earlier choice.
		assertEquals("深圳市", app.getAddresName());
		// Built with a typeface, the dialog shows its texts in it.
		CitySwitchDialog styled = new CitySwitchDialog(home, R.style.BaseDialog, Typeface.MONOSPACE);
		styled.show();
		// The title TextView carries the typeface given to the constructor.
		assertEquals(Typeface.MONOSPACE, ((TextView) styled.findViewById(R.id.dialog_cityswitch_title)).getTypeface());
	}
}
