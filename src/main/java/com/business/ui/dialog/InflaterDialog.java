/*
 * Lets the user switch a product between two status values with a toggle. setStatus must be called
 * before the first show, because onCreate reads status once to set the toggle. Confirm maps the
 * toggle state back to a status string and hands it to an optional listener without dismissing;
 * cancel only dismisses.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.wholesalebusiness.R;

public class InflaterDialog extends Dialog {

    public InflaterDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public InflaterDialog(Context context, int theme) {
        super(context, theme);
    }

    public InflaterDialog(Context context) {
        super(context);
    }

    private TextView cancel;
    private TextView title;
    private TextView confirm;
    private TextView tip;
    private ToggleButton toggleButton;
    private String status;//显示的现在的状态

    // 回调
    private OnConfirmListener onConfirmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_inflater_pop);
        cancel = (TextView) findViewById(R.id.dialog_inflater_cancel);
        title = (TextView) findViewById(R.id.dialog_inflater_title);
        confirm = (TextView) findViewById(R.id.dialog_inflater_confirm);
        tip = (TextView) findViewById(R.id.dialog_inflater_toggletip);
        toggleButton = (ToggleButton) findViewById(R.id.dialog_inflater_toggle);

        // The toggle is checked only for an exact match with the normal value. Null or any other
        // value leaves it unchecked, so confirming then reports the unchecked value.
        if ("正常".equals(status)) {
            toggleButton.setChecked(true);

        } else {
            toggleButton.setChecked(false);

        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (onConfirmListener != null) {
                    // This local shadows the status field, which keeps the value given to
                    // setStatus.
                    String status;
                    // 选中为正常，未选中为缺货
                    if (toggleButton.isChecked()) {
                        status = "正常";
                    } else {
                        status = "缺货";
                    }
                    onConfirmListener.onConfirm(status);
                }
            }
        });
    }

    /**
     * Setting this after onCreate does not move the toggle.
     */
    public void setStatus(String status) {
        this.status = status;

    }


    /**
     * This dereferences views bound in onCreate, so call it after show. The toggle itself is not
     * restyled.
     */
    public void setTypeface(Typeface typeface) {
        cancel.setTypeface(typeface);
        title.setTypeface(typeface);
        confirm.setTypeface(typeface);
        tip.setTypeface(typeface);
    }

    public interface OnConfirmListener {
        void onConfirm(String status);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
