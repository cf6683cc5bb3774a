/*
 * Shows a two-button prompt: cancel closes it, while confirm only notifies an optional listener
 * and leaves dismissal to the caller. A typeface passed to the constructor is stored and applied
 * in onCreate once the views exist. setTitleText and setTypeface both depend on onCreate having
 * run; the first skips while title is null, and the second dereferences all three views.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class CitySwitchDialog extends Dialog {

    public CitySwitchDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CitySwitchDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Only this constructor stores a typeface. The others leave it null, so onCreate applies none.
     */
    public CitySwitchDialog(Context context, int theme, Typeface typeface) {
        super(context, theme);
        this.typeface = typeface;
    }


    public CitySwitchDialog(Context context) {
        super(context);
    }

    private Typeface typeface;
    private TextView title;
    private TextView cancel;
    private TextView confirm;
    private OnConfirmListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_cityswtich_pop);
        initView();
        // Applied after initView, because setTypeface dereferences views that initView assigns.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.dialog_cityswitch_cancel);
        confirm = (TextView) findViewById(R.id.dialog_cityswitch_confirm);
        title = (TextView) findViewById(R.id.dialog_cityswitch_title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss, and with no listener set the tap does nothing.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }


    /**
     * 设置确定回调
     *
     * @param listener
     */
    public void setListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    /**
     * 确定回调接口
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Before onCreate, title is null and the text is dropped, so call this after show.
     */
    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * Unlike setTitleText, this has no null check, so calling it before onCreate throws
     * NullPointerException.
     */
    public void setTypeface(Typeface typeface) {
        cancel.setTypeface(typeface);
        confirm.setTypeface(typeface);
        title.setTypeface(typeface);
    }
}
