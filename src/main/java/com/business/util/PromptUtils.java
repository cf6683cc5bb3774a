package com.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.business.ui.dialog.ConfirmDialog;
import com.business.ui.dialog.PhoneDialog;
import com.example.wholesalebusiness.R;

/**
 * 提示框: the shared progress dialog, the confirm dialog and the phone dialog.
 */
public class PromptUtils {

	private static ProgressDialog mProgressDialog;

	/**
	 * Shows a centred progress dialog; an earlier one still open is closed first.
	 */
	public static void showCenterProgressDialog(Context context) {
		closeCustomDialog();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.getWindow().setGravity(Gravity.CENTER);
		mProgressDialog.show();
	}

	/**
	 * Closes the progress dialog if one is open.
	 */
	public static void closeCustomDialog() {
		if (mProgressDialog != null) {
			try {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// its window is already gone with the activity
			}
			mProgressDialog = null;
		}
	}

	/**
	 * Confirm dialog titled with title; confirm closes it and calls listener.
	 */
	public static void showConfrimDialog(Context context, String title, ConfirmDialog.OnConfirmListener listener) {
		ConfirmDialog dialog = new ConfirmDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setListener(listener);
		dialog.show();
		setWidth(context, dialog);
		// the title view exists only once the dialog is created
		dialog.setTitleText(title);
	}

	/**
	 * Phone dialog showing phone; dial opens the dialer with that number.
	 */
	public static void showPhoneDialog(final Context context, final String phone) {
		final PhoneDialog dialog = new PhoneDialog(context, R.style.BaseDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setListener(new PhoneDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				dialog.dismiss();
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
		dialog.show();
		setWidth(context, dialog);
		dialog.setTitleText(phone);
	}

	private static void setWidth(Context context, Dialog dialog) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 100);
		dialog.getWindow().setAttributes(lp);
	}
}
