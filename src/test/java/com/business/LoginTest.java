/*
 * Drives the SMS-code login screen against the test server: a helper requests a code for a fixed
 * phone, and the tests then log in with that code, try a wrong one, or are refused before any
 * request. Success is read from the activity started next and from the login state on the
 * application object. A second build of the screen then uses that state to forward straight to
 * Home.
 */
package com.business;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.business.application.AppContext;
import com.business.ui.activity.HomeActivity;
import com.business.ui.activity.LoginActivity;
import com.business.view.DeleteableEdittext;
import com.example.wholesalebusiness.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	private static final String PHONE = "13912345678";

	/**
	 * Builds a fresh login screen, enters the phone and taps the code link. It then waits until
	 * the server has issued a code for that phone and the success toast is the latest one, so
	 * callers can read the code back with server.smsCode.
	 */
	private LoginActivity requestCode() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		field(activity, R.id.phone_edittext).setText(PHONE);
		activity.findViewById(R.id.validateCode_tv).performClick();
		waitFor(() -> server.smsCode(PHONE) != null && "验证码获取成功，请稍等".equals(ShadowToast.getTextOfLatestToast()));
		return activity;
	}

	/**
	 * These ids hold DeleteableEdittext wrappers, so the cast is needed to reach the inner
	 * EditText whose text the screen checks.
	 */
	private static EditText field(LoginActivity activity, int id) {
		return ((DeleteableEdittext) activity.findViewById(id)).getEditText();
	}

	@Test
	public void logsInWithTheIssuedCodeAndForwardsHome() throws Exception {
		LoginActivity activity = requestCode();
		field(activity, R.id.code_edittext).setText(server.smsCode(PHONE));
		assertTrue(activity.findViewById(R.id.login_btn).isClickable());
		activity.findViewById(R.id.login_btn).performClick();
		// Finishing shows that the login response has been handled; the checks below read what it
		// left behind.
		waitFor(() -> activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		assertTrue(app.getLoginState());
		assertEquals("c-1001", app.getUserId_2());
		assertEquals(PHONE, app.getPhone());
		// A logged-in start forwards to Home at once.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() throws Exception {
		LoginActivity activity = requestCode();
		// Picks whichever of the two fixed codes differs from the issued one, so the login is sure
		// to be rejected.
		String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
		field(activity, R.id.code_edittext).setText(wrong);
		activity.findViewById(R.id.login_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(!((AppContext) RuntimeEnvironment.getApplication()).getLoginState());
	}

	@Test
	public void refusesBeforeAnyRequest() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View login = activity.findViewById(R.id.login_btn);
		// An invalid phone gets no code; the button stays unclickable until both fields pass.
		field(activity, R.id.phone_edittext).setText("1391234567");
		activity.findViewById(R.id.validateCode_tv).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// With no dialog at all, no code request went out for the bad number.
		assertNull(ShadowDialog.getLatestDialog());
		field(activity, R.id.code_edittext).setText("123456");
		assertFalse(login.isClickable());
		field(activity, R.id.phone_edittext).setText(PHONE);
		assertTrue(login.isClickable());
		field(activity, R.id.code_edittext).setText("");
		assertFalse(login.isClickable());

		// With the terms unticked the right code sends no login (a request would open its progress dialog).
		activity = requestCode();
		field(activity, R.id.code_edittext).setText(server.smsCode(PHONE));
		activity.findViewById(R.id.login_radiobutton_layout).performClick();
		activity.findViewById(R.id.login_btn).performClick();
		assertEquals("请同意注册条款", ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the one from the code request in requestCode, and it is now
		// closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
