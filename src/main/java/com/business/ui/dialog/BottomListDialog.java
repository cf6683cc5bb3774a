/*
 * Bottom pop-up that lists the given strings in a plain one-line list and reports the tapped row's
 * index to an OnAddListener. The dialog does not close on a tap, and without a listener taps do
 * nothing.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.wholesalebusiness.R;

public class BottomListDialog extends Dialog {
	/**
	 * Defaults to an empty array, so the adapter still works and shows an empty list when a
	 * constructor without data is used.
	 */
	private String[] data = new String[0];
	private ListView mListview;
	private Context context;
	
	public BottomListDialog(Context context) {
		super(context);
	}

	public BottomListDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
	
	public BottomListDialog(Context context, int themeResId,String[] data) {
		super(context, themeResId);
		this.data = data;
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bottom_list_pop);
		initView();
	}

	private void initView() {
		mListview = (ListView) findViewById(R.id.dialog_bottom_listview);
		mListview.setAdapter(new ArrayAdapter<String>
		(getContext(), android.R.layout.simple_list_item_1, data));
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(listener != null){
					// position indexes the data array passed to the constructor; for example,
					// tapping the second row gives 1.
					listener.onAdd(position);
				}
			}
		});
	}

	private OnAddListener listener;
	public void setListener(OnAddListener listener) {
		this.listener = listener;
	}
	public interface OnAddListener{
		void onAdd(int position);
	}
}
