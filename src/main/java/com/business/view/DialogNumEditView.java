package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.wholesalebusiness.R;

/**
 * Amount stepper of the add-to-cart dialogs: minus and plus around a number field. The amount is
 * a whole number of at least 1, with no upper bound: minus stops at 1, and a field emptied or set
 * below 1 goes back to "1". Every change of the amount, by the buttons or typed, is reported to
 * the listener with the new text.
 */
public class DialogNumEditView extends LinearLayout {
	private ImageView mReduceIv, mAddIv;
	private EditText mEditText;
	private OnEditClickListener mClickListener;

	public DialogNumEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public DialogNumEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DialogNumEditView(Context context) {
		super(context);
		init();
	}

	public String getNum() {
		return mEditText.getText().toString();
	}

	public void setTypeface(Typeface tf) {
		mEditText.setTypeface(tf);
	}

	public void setClickListener(OnEditClickListener listener) {
		this.mClickListener = listener;
	}

	/**
	 * The amount in the field, or 0 when it is not a whole number.
	 */
	private int parseNum() {
		try {
			return Integer.parseInt(getNum().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_num_edit, this);
		mReduceIv = (ImageView) findViewById(R.id.numedit_reduce);
		mAddIv = (ImageView) findViewById(R.id.numedit_add);
		mEditText = (EditText) findViewById(R.id.numedit_et);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (parseNum() < 1) {
			mEditText.setText("1");
		}
		refreshReduce(parseNum());

		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int num = parseNum();
				if (num < 1) {
					// This setText runs the watcher again, which then reports "1".
					setText("1");
					return;
				}
				refreshReduce(num);
				if (mClickListener != null) {
					mClickListener.onValueChange(s.toString());
				}
			}
		});
		mReduceIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int num = parseNum();
				if (num > 1) {
					setText(String.valueOf(num - 1));
				}
			}
		});
		mAddIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setText(String.valueOf(parseNum() + 1));
			}
		});
	}

	private void setText(String text) {
		mEditText.setText(text);
		mEditText.setSelection(text.length());
	}

	private void refreshReduce(int num) {
		if (num > 1) {
			mReduceIv.setBackgroundResource(R.drawable.car_btn_reduce_selector);
			mReduceIv.setClickable(true);
		} else {
			mReduceIv.setBackgroundResource(R.drawable.cart_btn_reduce_disable);
			mReduceIv.setClickable(false);
		}
	}

	/**
	 * Receives the field's text each time the amount changes.
	 */
	public interface OnEditClickListener {
		void onValueChange(String value);
	}
}
