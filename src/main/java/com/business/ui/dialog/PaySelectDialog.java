/*
 * Shows a payment-choice dialog built from dialog_pay_select_pop and reports each tap to one
 * OnConfirmListener as a code: 0 for the cancel button, 1 for the psd_yue row and 2 for the
 * psd_zhifubao row. The views and their click handlers exist only after onCreate runs. setListener
 * may be called at any time, because each handler reads mListener at the moment of the tap. No
 * handler dismisses the dialog, so the listener has to close it.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.wholesalebusiness.R;

public class PaySelectDialog extends Dialog {

    private LinearLayout layout_yue;
    private LinearLayout layout_zhifubao;
    private Button btn_cancel;

    /**
     * Null until setListener is called, and taps made while it is null are ignored.
     */
    private OnConfirmListener mListener;

    public PaySelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PaySelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public PaySelectDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_select_pop);
        initView();
    }

    private void initView() {
        btn_cancel = (Button) findViewById(R.id.psd_cancel);
        layout_yue = (LinearLayout) findViewById(R.id.psd_yue);
        layout_zhifubao = (LinearLayout) findViewById(R.id.psd_zhifubao);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // Cancel is reported as code 0 instead of dismissing the dialog, which leaves
                    // the decision to the listener.
                    mListener.onConfirm(0);
                }
            }
        });

        layout_yue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onConfirm(1);
                }
            }
        });

        layout_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onConfirm(2);
                }
            }
        });

    }

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }


    /**
     * position is 0, 1 or 2, as set by the three click handlers in initView.
     */
    public interface OnConfirmListener {
        public void onConfirm(int position);
    }
}
