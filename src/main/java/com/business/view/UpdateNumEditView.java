/*
 * Quantity stepper made of a minus image, a plus image and an editable number field inflated from
 * one layout. Each image click reads the field text, changes it by one and then reports the
 * resulting text to an optional OnEditClickListener; onValueChange is called only from these two
 * clicks. Only the two-argument constructor inflates the layout and wires the clicks.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.wholesalebusiness.R;

public class UpdateNumEditView extends LinearLayout {

    private ImageView mReduceIv;//减号
    private ImageView mAddIv;//加号
    private EditText mEditText;//数量
    /**
     * Last text read by either click handler; both overwrite it before use.
     */
    private String num;

    private OnEditClickListener mClickListener;

    public UpdateNumEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UpdateNumEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_num_edit,this);

        mReduceIv = (ImageView)findViewById(R.id.numedit_reduce);
        mAddIv = (ImageView)findViewById(R.id.numedit_add);
        mEditText = (EditText)findViewById(R.id.numedit_et);

        init();
    }

    public UpdateNumEditView(Context context) {
        super(context);
    }

    public String getNum() {
        return mEditText.getText().toString();
    }

    public void setNum(String num) {
        mEditText.setText(num);
    }

    public void setTypeface(Typeface typeface){
        mEditText.setTypeface(typeface);
    }

    public EditText getEditText(){
        return mEditText;
    }


    private void init() {

        mReduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = getNum();
                // An empty field counts as 0; the layout lets the field hold only up to 6 digits.
                int number = num.length() == 0 ? 0 : Integer.valueOf(num);
                // Only values above 1 go down, so the button stops at 1: "3" becomes "2", while
                // "1" or an empty field stay as they are and the listener still receives that
                // unchanged text.
                if (number > 1) {
                    number--;
                    mEditText.setText("" + number);
                }
                if (mClickListener != null)
                    mClickListener.onValueChange(mEditText.getText().toString());
            }
        });

        mAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = getNum();
                // An empty field becomes "1" after one click; text that is not a whole number
                // makes Integer.valueOf throw NumberFormatException.
                int number = num.length() == 0 ? 0 : Integer.valueOf(num);
                number++;
                mEditText.setText("" + number);
                if (mClickListener != null)
                    mClickListener.onValueChange(mEditText.getText().toString());
            }
        });

    }

    public void setClickListener(OnEditClickListener clickListener){
        this.mClickListener = clickListener;
    }

    public void setNumClickListener(View.OnClickListener listener){
        mEditText.setOnClickListener(listener);
    }

    /**
     * Receives the field's text after each plus or minus click, even when a minus click left it
     * unchanged.
     */
    public interface OnEditClickListener{
        public void onValueChange(String num);
    }

}
