/*
 * Title bar that inflates its own layout and offers setters for a left image's click, a right
 * text's click and text, the title text, and the font of both texts. Only the two-argument
 * constructor inflates the layout and looks up the child views; the other constructors leave them
 * null, so the setters need an instance built from XML.
 */
package com.business.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.wholesalebusiness.R;

public class TopBarLayout extends RelativeLayout {

	private ImageView leftImg;
	private TextView titleTv ;
	private TextView rightTv ;
	
	public TopBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TopBarLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.layout_topbar, this);
		
		leftImg = (ImageView)findViewById(R.id.topbar_left_img);
		titleTv = (TextView)findViewById(R.id.topbar_center_tv);
		rightTv = (TextView)findViewById(R.id.topbar_right_tv);
	}

	public TopBarLayout(Context context) {
		super(context);
	}
	
	
	public void setLeftClickListener(View.OnClickListener clickListener){
		leftImg.setOnClickListener(clickListener);
	}
	
	public void setRightClickListener(View.OnClickListener clickListener){
		rightTv.setOnClickListener(clickListener);
	}
	
	public void setTopbarTitle(String title){
		titleTv.setText(title);
	}
	
	public void setTopbarRightTv(String text){
		rightTv.setText(text);
	}
	
	public void setLefTvInVisible(){
		// INVISIBLE keeps the space the image takes in the layout, unlike GONE.
		leftImg.setVisibility(INVISIBLE);
	}
	
	/**
	 * 设置topbar上面得字体样式
	 */
	public void setTextViewStyle(Typeface typeface){
		titleTv.setTypeface(typeface);
		rightTv.setTypeface(typeface);
	}
	
}
