/*
 * Shows an update prompt with one button that notifies an optional listener and never dismisses
 * the dialog itself. initView writes a fixed title and button label, so a custom title must be set
 * with setTitleText after show.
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

public class ForcedVersionDialog extends Dialog {

    public ForcedVersionDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ForcedVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    public ForcedVersionDialog(Context context) {
        super(context);
    }

    private OnConfirmListener mListener;
    private TextView title;
    private Button update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_forced_update_pop);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.dialog_forced_title);
        update = (Button) findViewById(R.id.dialog_forced_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no dismiss here, so the dialog stays up after the tap unless the
                // listener closes it.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        // These defaults are written each time onCreate runs; setTitleText can only replace them
        // afterwards.
        update.setText("更新");
        title.setText("当前版本太低，请更新到最新版本！");
    }

    public void setListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Needs title and update, so call it after onCreate.
     */
    public void setTypeface(Typeface typeface) {

        title.setTypeface(typeface);
        update.setTypeface(typeface);
    }
}
