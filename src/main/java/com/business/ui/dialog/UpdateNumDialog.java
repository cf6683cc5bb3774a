/*
 * Small dialog with a number editor and cancel and confirm buttons: cancel dismisses, confirm
 * hands the editor's text to the listener, which decides whether to close. The views exist only
 * after onCreate, which the first show() triggers.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.business.view.UpdateNumEditView;
import com.example.wholesalebusiness.R;

/**
 * Dialog for typing a new cart amount; confirm reports the typed number as text.
 */
public class UpdateNumDialog extends Dialog {

	private UpdateNumEditView numEditView;
	private Button cancel;
	private Button confirm;
	private OnConfirmListener mListener;

	public UpdateNumDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public UpdateNumDialog(Context context, int theme) {
		super(context, theme);
	}

	public UpdateNumDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_num);
		initView();
	}

	private void initView() {
		numEditView = (UpdateNumEditView) findViewById(R.id.dialog_update_num_edit);
		cancel = (Button) findViewById(R.id.dialog_update_num_cancel);
		confirm = (Button) findViewById(R.id.dialog_update_num_confirm);
		// Cancel closes directly without calling the listener.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The listener closes the dialog itself, as the cart does.
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// getNum gives text, so parsing it into a number is left to the listener.
					mListener.onConfirm(numEditView.getNum());
				}
			}
		});
	}

	/**
	 * Call after show(), once the views exist.
	 */
	public void setNum(String num) {
		// Before onCreate numEditView is null and the value is dropped, not kept for later.
		if (numEditView != null) {
			numEditView.setNum(num);
		}
	}

	/**
	 * Can be set before or after show(); the click reads mListener at the moment of the press.
	 */
	public void setListener(OnConfirmListener listener) {
		this.mListener = listener;
	}

	public interface OnConfirmListener {
		void onConfirm(String num);
	}
}
