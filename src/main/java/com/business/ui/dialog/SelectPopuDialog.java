/*
 * Shows one WheelView over the string array passed to the four-argument constructor and starts it
 * on the entry equal to selectedStr. On confirm, it hands the entry at the wheel's current index
 * to an OnAddListener. The wheel's change listener keeps position in step with scrolling, so the
 * confirm handler only has to index into mDatas. Confirming does not dismiss the dialog.
 */
package com.business.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.business.wheel.widget.OnWheelChangedListener;
import com.business.wheel.widget.WheelView;
import com.business.wheel.widget.adapter.ArrayWheelAdapter;
import com.example.wholesalebusiness.R;

public class SelectPopuDialog extends Dialog {

    private String[] mDatas;

    private OnAddListener listener;

    private Button button;
    private WheelView wheelView;

    /**
     * Index into mDatas. It stays 0, the first entry, if nothing equals selectedStr and the wheel
     * is not moved.
     */
    private int position = 0;

    /**
     * Compared by calling equals on each array entry, so a null value matches nothing.
     */
    private String selectedStr = "";

    private Typeface typeface;

    public SelectPopuDialog(Context context) {
        super(context);
    }

    public SelectPopuDialog(Context context, int theme) {
        super(context, theme);
    }

    public SelectPopuDialog(Context context, int theme,Typeface typeface) {
        super(context, theme);
        this.typeface = typeface;
    }

    /**
     * initView reads mDatas to build the wheel, and only this constructor sets it.
     */
    public SelectPopuDialog(Context context, int theme,String[] strs,String selectedStr) {
        super(context, theme);
        this.mDatas = strs;
        this.selectedStr = selectedStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup_selected);
        initView();
    }

    private void initView() {
        button = (Button) findViewById(R.id.dialog_employee_selected_confirm);
        wheelView = (WheelView) findViewById(R.id.dialog_employee_selected_wheelview);
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mDatas));
        wheelView.setVisibleItems(4);
        wheelView.setWheelBackground(com.mingle.sweetsheet.R.color.white);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
        // The loop has no break, so if selectedStr occurs more than once its last occurrence is
        // selected.
        for(int i = 0;i<mDatas.length;i++){
           if(mDatas[i].equals(selectedStr)){
               position = i;
               wheelView.setCurrentItem(i);
               
           }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.onAdd(mDatas[position]);
                }
            }
        });
    }

    public void setListener (OnAddListener listener){
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface){

    }

    public interface OnAddListener{
        public void onAdd(String data);
    }
}
