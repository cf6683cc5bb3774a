/*
 * One test walks an address through add, edit, making it the default, delete and a repeated save,
 * driving AddressActivity and AddressEditActivity under Robolectric. Each check reads the stub
 * server's addresses array directly rather than the screen, and waitFor runs the main looper until
 * the server's answer lands. Steps depend on their order, since later ones find records by the
 * names set earlier.
 */
package com.business;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.business.bean.AddressBean;
import com.business.ui.activity.AddressActivity;
import com.business.ui.activity.AddressEditActivity;
import com.example.wholesalebusiness.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestBase {

	private static List<JsonObject> addresses() {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : server.db().getAsJsonArray("addresses")) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/**
	 * Returns the first address whose shouhuoren equals name, or null when none does.
	 */
	private static JsonObject address(String name) {
		return record("addresses", "shouhuoren", name);
	}

	private static ListView list(AddressActivity activity) {
		return (ListView) activity.findViewById(R.id.address_list);
	}

	/** Lays the list out and opens the editor of the row showing name. */
	private static AddressEditActivity editRow(AddressActivity activity, String name) {
		ListView list = list(activity);
		// A ListView creates no child rows until it is measured and laid out; 2000 pixels of
		// height leave room for every row these steps show.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.address_item_name)).getText().toString())) {
				list.getChildAt(i).findViewById(R.id.address_item_edit).performClick();
				// The editor is built from the intent that the row's edit button started, so it
				// opens on that row's record.
				Intent next = shadowOf(activity).getNextStartedActivity();
				return Robolectric.buildActivity(AddressEditActivity.class, next).setup().get();
			}
		}
		// Reached only when no laid-out row shows the name, which fails the test.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void addsEditsSetsDefaultAndDeletes() throws Exception {
		// The phone set at login is the contact number the added address is expected to carry.
		loggedIn();
		ActivityController<AddressActivity> controller = Robolectric.buildActivity(AddressActivity.class).setup();
		AddressActivity list = controller.get();
		waitFor(() -> list(list).getAdapter().getCount() == 1);

		// Add: an empty name and an unchosen area are refused before anything is sent.
		list.findViewById(R.id.address_add).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, add).setup().get();
		((EditText) edit.findViewById(R.id.address_edit_address)).setText("建国路8号");
		edit.findViewById(R.id.address_edit_save).performClick();
		// No waitFor is needed: both refusals toast at once, with the name checked before the
		// area.
		assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.address_edit_name)).setText("李四");
		edit.findViewById(R.id.address_edit_save).performClick();
		assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.address_edit_layout).performClick();
		// Confirming the city dialog at once, without turning it, fills the area that the next
		// line checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_confirm).performClick();
		assertEquals("北京市北京市东城区", ((TextView) edit.findViewById(R.id.address_edit_area)).getText().toString());
		((Switch) edit.findViewById(R.id.address_edit_switch)).setChecked(true);
		edit.findViewById(R.id.address_edit_save).performClick();
		waitFor(() -> edit.isFinishing());
		// The result code 200 is also what receiveResult hands back to the list below so that it
		// reloads.
		assertEquals(200, shadowOf(edit).getResultCode());
		JsonObject added = address("李四");
		assertEquals("北京市", added.get("shenfen").getAsString());
		assertEquals("东城区", added.get("quyu").getAsString());
		assertEquals("13912345678", added.get("lianxidianhua").getAsString());
		assertTrue(added.get("morendizhi").getAsBoolean());
		// After the new address is saved as the default, the older address is expected not to be
		// the default.
		assertFalse(address("王小二").get("morendizhi").getAsBoolean());

		// Edit the old one: renamed and made the default again.
		shadowOf(list).receiveResult(add, 200, null);
		waitFor(() -> list(list).getAdapter().getCount() == 2);
		AddressEditActivity change = editRow(list, "王小二");
		assertEquals("体育西路100号", ((EditText) change.findViewById(R.id.address_edit_address)).getText().toString());
		((EditText) change.findViewById(R.id.address_edit_name)).setText("王二");
		((Switch) change.findViewById(R.id.address_edit_switch)).setChecked(true);
		change.findViewById(R.id.address_edit_save).performClick();
		waitFor(() -> change.isFinishing());
		// Only the name and the default flag changed, so shenfen stays as it was.
		assertEquals("广东省", address("王二").get("shenfen").getAsString());
		assertTrue(address("王二").get("morendizhi").getAsBoolean());
		assertFalse(address("李四").get("morendizhi").getAsBoolean());

		// Delete the added one through the confirm dialog; the list shows the rest on return.
		controller.pause().resume();
		waitFor(() -> list(list).getAdapter().getCount() == 2
				&& "王二".equals(((AddressBean) list(list).getAdapter().getItem(0)).getShouhuoren()));
		AddressEditActivity delete = editRow(list, "李四");
		// In the editor of an existing address, the top bar's right text starts deletion, which is
		// confirmed in the dialog.
		delete.findViewById(R.id.topbar_right_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(delete.isFinishing());
		// One address remains on the server after the delete.
		assertEquals(1, addresses().size());
		controller.pause().resume();
		waitFor(() -> list(list).getAdapter().getCount() == 1);

		// A new address saved twice with the switch off is added once, then changed.
		list.findViewById(R.id.address_add).performClick();
		AddressEditActivity twice = Robolectric.buildActivity(AddressEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) twice.findViewById(R.id.address_edit_name)).setText("赵六");
		((EditText) twice.findViewById(R.id.address_edit_address)).setText("建国路9号");
		twice.findViewById(R.id.address_edit_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_city_confirm).performClick();
		twice.findViewById(R.id.address_edit_save).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second save on the same editor changes the record it added instead of adding
		// another, so the server ends with two.
		twice.findViewById(R.id.address_edit_save).performClick();
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, addresses().size());
	}
}
