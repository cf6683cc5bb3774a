/*
 * Quantity stepper built from layout_num_edit: a minus icon, an EditText and a plus icon. The
 * two-argument constructor inflates and wires them. A TextWatcher stops the text from staying
 * empty and disables the minus icon at "1". The icons step the parsed value and notify
 * OnEditClickListener with flag 1 for add and 2 for reduce.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.util.StringUtil;
import com.example.wholesalebusiness.R;

/**
 * 销量选择控件
 * 
 */
public class NumEditView extends LinearLayout {
	private ImageView mReduceIv, mAddIv;
	private EditText mEditText;
	private OnEditClickListener mClickListener;
	/**
	 * Copy of the text read at the last icon click.
	 */
	private String num;

	public NumEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NumEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_num_edit, this);
		mReduceIv = (ImageView) findViewById(R.id.numedit_reduce);
		mAddIv = (ImageView) findViewById(R.id.numedit_add);
		mEditText = (EditText) findViewById(R.id.numedit_et);
		init();
	}

	public NumEditView(Context context) {
		super(context);
	}

	/**
	 * 获取输入数值
	 * 
	 */
	public String getNum() {
		return mEditText.getText().toString();
	}

	/**
	 * 设置输入数值
	 * 
	 * 
	 */
	public void setNum(String num) {
		mEditText.setText(num);
	}

	/**
	 * 设置编辑栏字体
	 * 
	 */
	public void setTypeface(Typeface tf) {
		mEditText.setTypeface(tf);
	}

	/**
	 * 获取编辑栏实例
	 * 
	 */
	public EditText getEditText() {
		return mEditText;
	}

	private void init() {
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Exactly "1" shows the disabled minus background and makes minus unclickable; any
				// other text, including "01", restores the selector.
				if ("1".equals(s.toString())) {
					mReduceIv.setBackgroundResource(R.drawable.cart_btn_reduce_disable);
					mReduceIv.setClickable(false);
				} else {
					mReduceIv.setBackgroundResource(R.drawable.car_btn_reduce_selector);
					mReduceIv.setClickable(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (StringUtil.isEmpty(str)) {
					// Refills an emptied field with "1". The nested change is not empty, so the
					// watcher does not loop, and onTextChanged then disables minus.
					mEditText.setText("1");
				}
			}
		});
		mReduceIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = getNum();
				// The text must parse as an int or Integer.valueOf throws. At 1 or below the value
				// stays the same but the listener is still called; e.g. "3" becomes "2" and
				// onValueChange("2", 2) fires.
				int num_temp = Integer.valueOf(num);
				if (num_temp > 1) {
					num_temp--;
					mEditText.setText(num_temp + "");
				}
				if (mClickListener != null) {
					mClickListener.onValueChange(mEditText.getText().toString(), 2);
				}

			}
		});
		mAddIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = getNum();
				int num_temp = Integer.valueOf(num);
				// No upper bound: "5" becomes "6" and onValueChange("6", 1) fires.
				num_temp++;
				mEditText.setText(num_temp + "");

				if (mClickListener != null) {

					mClickListener.onValueChange(mEditText.getText().toString(), 1);
				}
			}
		});

	}

	/**
	 * 设置监听接口
	 * 
	 */
	public void setClickListener(OnEditClickListener listener) {
		this.mClickListener = listener;
	}

	/**
	 * 设置编辑框监听事件
	 * 
	 */
	public void setNumClickListener(OnClickListener listener) {
		mEditText.setOnClickListener(listener);
	}

	public interface OnEditClickListener {
		void onValueChange(String value, int flag);
	}
}
