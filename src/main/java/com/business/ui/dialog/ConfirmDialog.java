/*
 * Shows a yes/no prompt: cancel dismisses, and confirm dismisses and then notifies a listener. The
 * title text can be replaced once the views exist.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    private TextView title;
    private Button cancel;
    private Button confirm;
    private OnConfirmListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_pop);
        initView();
    }

    private void initView() {
        cancel = (Button) findViewById(R.id.dialog_cancel);
        confirm = (Button) findViewById(R.id.dialog_confirm);
        title = (TextView) findViewById(R.id.dialog_confirm_titletv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm neither dismisses nor calls anything. With one
                // set, the dialog is dismissed before onConfirm runs.
                if (mListener != null) {
                    dismiss();
                    mListener.onConfirm();
                }
            }
        });
    }

    public void setListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Ignored until onCreate has bound title, so text set before the first show is lost.
     */
    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }
}
