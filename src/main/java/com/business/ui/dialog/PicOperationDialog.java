/*
 * Lists text operations in a ListView built from dialog_pic_pop and reports the index of the
 * tapped row to an OnItemSelectedListener. initView creates the backing list and its adapter.
 * setData refills that same list in place and notifies the adapter, so the rows shown follow the
 * last data passed. Each tap reports the index and then dismisses the dialog.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.business.adapter.PicOperationAdapter;
import com.example.wholesalebusiness.R;

import java.util.ArrayList;
import java.util.List;

public class PicOperationDialog extends Dialog {


    private ListView listView;

    private PicOperationAdapter adapter;

    /**
     * Shared with the adapter: setData changes this list rather than replacing it, which is how
     * the adapter sees the new rows.
     */
    private List<String> operations;

    private OnItemSelectedListener listener;

    private Context context;

    public PicOperationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PicOperationDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public PicOperationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_pop);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.dialog_pic_listview);
        operations = new ArrayList<>();
        adapter = new PicOperationAdapter(context,operations);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener != null)
                    listener.onSelected(position);
                // The dialog is dismissed even when no listener is set.
                dismiss();
            }
        });
    }

    /**
     * Needs onCreate to have run, because operations and adapter are created in initView. Passing
     * an empty list clears all rows.
     */
    public void setData (List<String> data){
        operations.clear();
        operations.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setListener (OnItemSelectedListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onSelected(int position);
    }
}
