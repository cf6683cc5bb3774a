/*
 * A horizontal LinearLayout built in code: an EditText that takes the free width and a "×"
 * TextView after it. A TextWatcher on the field shows the button while the text is non-empty and
 * passes each change to an optional DTextChangeListener. Tapping the button clears the field,
 * which runs the watcher again, hiding the button and notifying the listener with empty text.
 */
package com.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input field with a clear button at its end. The button shows while the field holds text and
 * empties it when tapped. android:inputType given in the layout applies to the field.
 */
public class DeleteableEdittext extends LinearLayout {
	private EditText mEditText;
	private TextView mDeleteTv;
	private DTextChangeListener mListener;

	public DeleteableEdittext(Context context) {
		this(context, null);
	}

	public DeleteableEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// Only android:inputType is read from the layout attributes; without it the field is plain
		// text.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.inputType });
		int inputType = a.getInt(0, InputType.TYPE_CLASS_TEXT);
		a.recycle();

		mEditText = new EditText(context);
		// A null background removes the EditText's own underline, so the container's look shows
		// instead.
		mEditText.setBackground(null);
		mEditText.setSingleLine(true);
		mEditText.setInputType(inputType);
		// Width 0 with weight 1 lets the field take all the space the button leaves.
		addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		mDeleteTv = new TextView(context);
		mDeleteTv.setText("×");
		mDeleteTv.setTextColor(Color.GRAY);
		mDeleteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// 8dp converted to pixels with the screen density.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		mDeleteTv.setPadding(pad, 0, pad, 0);
		// Hidden at first because the field starts empty.
		mDeleteTv.setVisibility(View.GONE);
		addView(mDeleteTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs for every change, including text set in code through getEditText, so the
				// button always follows the content.
				mDeleteTv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				if (mListener != null) {
					mListener.onTextChanged(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * The phone number typed so far.
	 */
	public Editable getPhoneInput() {
		// The field's live Editable, so changing it changes the field.
		return mEditText.getText();
	}

	public EditText getEditText() {
		return mEditText;
	}

	public void setHint(CharSequence hint) {
		mEditText.setHint(hint);
	}

	/**
	 * Size in sp, as TextView.setTextSize.
	 */
	public void setTextSize(float size) {
		mEditText.setTextSize(size);
	}

	public void setChangeListener(DTextChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Called with the field's whole text after every change.
	 */
	public interface DTextChangeListener {
		void onTextChanged(CharSequence s);
	}
}
