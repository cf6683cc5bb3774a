/*
 * Asks the user to confirm a deletion. onCreate sets the title from the constructor, or a default
 * prompt when none is given. The dialog_delete button only dismisses, and the dialog_confirm
 * button only forwards to an optional listener without closing.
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

import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

public class DeleteDialog extends Dialog {

    public DeleteDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The title must be passed here, because titleStr is read once in initView and has no setter.
     */
    public DeleteDialog(Context context, int theme, String title) {
        super(context, theme);
        this.titleStr = title;
    }

    public DeleteDialog(Context context) {
        super(context);
    }

    private TextView title;
    private Button delete;
    private Button confirm;
    private OnDeleteListener mListener;
    private String titleStr;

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

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A titleStr that StringUtil.isEmpty reports as empty falls back to the built-in prompt.
        if (StringUtil.isEmpty(titleStr))
            title.setText("确定要删除这件商品吗?");
        else
            title.setText(titleStr);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call unless the listener dismisses it.
                if (mListener != null) {
                    mListener.onDelete();
                }
            }
        });
    }

    public void setListener(OnDeleteListener listener) {
        this.mListener = listener;
    }

    /**
     * This dereferences all three views, so it must follow onCreate, that is, the first show.
     */
    public void setTypeface(Typeface typeface) {
        title.setTypeface(typeface);
        confirm.setTypeface(typeface);
        delete.setTypeface(typeface);


    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
