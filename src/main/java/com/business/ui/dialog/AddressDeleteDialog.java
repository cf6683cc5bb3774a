/*
 * Confirmation pop-up for deleting an address. The button held in delete only dismisses it. The
 * confirm button calls the registered OnDeleteListener, which is left to delete the address and
 * close the dialog.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

/**
 * 地址删除
 */
public class AddressDeleteDialog extends Dialog {
	private Button delete;
	private Button confirm;
	private TextView title;
	

	public AddressDeleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AddressDeleteDialog(Context context, int theme) {
		super(context, theme);
	}

	public AddressDeleteDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_pop);
		initView();
	}

	private void initView() {
		delete = (Button) findViewById(R.id.dialog_delete);
		confirm = (Button) findViewById(R.id.dialog_confirm);
		title = (TextView) findViewById(R.id.dialog_delete_title);
		
		title.setText("确定要删除该地址吗?");
		
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a listener, confirm does nothing, and the dialog does not dismiss itself
				// here.
				if(mListener != null){
					mListener.onDelete();
				}
			}
		});
	}
	
	/**
	 * The buttons and title are looked up in onCreate, so call this only after the dialog has been
	 * shown; before that, the fields are null.
	 */
	public void setTypeface(Typeface typeface){
		delete.setTypeface(typeface);
		confirm.setTypeface(typeface);
		title.setTypeface(typeface);
	}

	/**
	 * 对外暴露的接口回调
	 */
	public interface OnDeleteListener{
		void onDelete();
	} 
	
	private OnDeleteListener  mListener;
	public void setListener(OnDeleteListener  listener) {
		mListener = listener;
	}
	
}
