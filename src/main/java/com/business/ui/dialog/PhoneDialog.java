/*
 * Shows a two-button prompt with a title line, built from dialog_phone_pop. The cancel view closes
 * the dialog itself. The dail view only calls the registered OnConfirmListener and leaves
 * dismissing to it. The title text can be changed after creation through setTitle or setTitleText.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class PhoneDialog extends Dialog {

    private TextView cancel;

    private TextView dail;

    private TextView title;

    private OnConfirmListener mListener;
    private Typeface typeface;

    public PhoneDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    public PhoneDialog(Context context,int theme,Typeface typeface) {
        super(context, theme);
        this.typeface = typeface;
    }

    public PhoneDialog(Context context) {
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
                PhoneDialog.this.dismiss();
            }
        });


            dail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap on dail does nothing and the dialog stays open.
                    if (mListener != null)
                        mListener.onConfirm();
                }
            });

    }

    /**
     * Writes to title without a null check, so onCreate must have run first, which means the
     * dialog must already have been shown.
     */
    public void setTitle(String phone){
        title.setText(phone);
    }

    public void setListener(OnConfirmListener listener){
        mListener = listener;
    }

    public interface OnConfirmListener{
        public void onConfirm();
    }

    /**
     * Unlike setTitle, this does nothing when called before onCreate has found the title view.
     */
    public void setTitleText(String str){
        if(title != null)
            title.setText(str);
    }

}
