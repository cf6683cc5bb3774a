/*
 * Displays a code after a fixed label prefix, with a single button that closes the dialog.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class DuihuanCodeDialog extends Dialog {

    public DuihuanCodeDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DuihuanCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public DuihuanCodeDialog(Context context) {
        super(context);
    }

    private TextView code;
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_duihuan_code);
        initView();
    }

    private void initView() {
        code = (TextView) findViewById(R.id.dialog_duihuan_code);
        confirm = (TextView) findViewById(R.id.dialog_duihuan_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * code is bound only in onCreate, so call this after show; before that it throws
     * NullPointerException. A null value appears as the text null through string concatenation.
     */
    public void setCode(String value) {
        code.setText("兑换码: " + value);
    }
}
