/*
 * Shows version text in a dialog built from dialog_versioninfo_pop, with one button that dismisses
 * it. The views are found in initView, so text and typeface are applied through setTitleText and
 * setTypeface only after the dialog has been created.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class VersionInfoDialog extends Dialog {

    private TextView title;

    private Button confirm;

    public VersionInfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public VersionInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    public VersionInfoDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_versioninfo_pop);
        initView();
    }

    private void initView() {
        confirm = (Button) findViewById(R.id.dialog_versioninfo_confirm);
        title = (TextView) findViewById(R.id.dialog_versioninfo_titletv);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VersionInfoDialog.this.dismiss();
            }
        });
    }

    /**
     * Unlike setTitleText, this does not check for null views, so calling it before onCreate would
     * throw.
     */
    public void setTypeface(Typeface typeface){
        title.setTypeface(typeface);
        confirm.setTypeface(typeface);
    }
    /**
     * Does nothing if called before the dialog has been shown.
     */
    public void setTitleText(String str){
        if(title != null)
            title.setText(str);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
