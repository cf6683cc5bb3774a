/*
 * Asks whether to install a newer version. It reuses the dialog_phone_pop layout and its three
 * views, but initView overwrites their texts with fixed labels and a fixed prompt. The cancel view
 * dismisses the dialog, while the other view only calls the OnConfirmListener and leaves dismissal
 * to the caller. setTitleText can replace the prompt once the dialog has been created.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class UpdateVersionDialog extends Dialog {

    private TextView cancel;

    /**
     * Holds the layout's dialog_phone_dail view, which acts as the update button here.
     */
    private TextView dail;

    private TextView title;

    private OnConfirmListener mListener;

    public UpdateVersionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public UpdateVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    public UpdateVersionDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone_pop);
        initView();
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.dialog_phone_cancel);
        dail = (TextView) findViewById(R.id.dialog_phone_dail);
        title = (TextView) findViewById(R.id.dialog_phone_title);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateVersionDialog.this.dismiss();
            }
        });


            dail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null)
                        mListener.onConfirm();
                }
            });

        // These run after the views are found, so they replace whatever text the shared layout
        // defines.
        cancel.setText( "忽略");
        dail.setText( "更新");
        title.setText( "发现最新版本，是否更新到最新版本！");
    }

    public void setListener (OnConfirmListener listener){
        mListener = listener;
    }

    /**
     * Does nothing before onCreate, and after it replaces the fixed prompt set in initView.
     */
    public void setTitleText(String str){
        if(title != null)
            title.setText(str);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
    
    /**
     * Uses the views without null checks, so onCreate must have run first.
     */
    public void setTypeface(Typeface typeface){
        title.setTypeface(typeface);
        cancel.setTypeface(typeface);
        dail.setTypeface(typeface);
    }
}
