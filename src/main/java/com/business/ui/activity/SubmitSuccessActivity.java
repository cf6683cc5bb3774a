/*
 * Confirmation screen shown after an order is submitted. It marks the "mine" page for refresh,
 * applies the shared typeface to the title and tips, and offers three exits: order records, the
 * home screen with flag "home", or the right top-bar button, which closes it. Both image buttons
 * finish this screen after starting their target.
 */
package com.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.util.IntentUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

/**
 * 提交订单成功
 */
public class SubmitSuccessActivity extends BaseActivity {

	private TopBarLayout mTopBarLayout;
	private TextView tip;
	private TextView tip1;
	private ImageView checkImg,homeImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_success);
		initView();
		init();
		// Set on every creation, so the "mine" page reloads the next time it is shown.
		mAppContext.setMineChanged(true);//需要更新我的页面
	}

	private void initView() {
		mTopBarLayout=(TopBarLayout) findViewById(R.id.order_success_topbar);
		tip=(TextView) findViewById(R.id.order_success_tip);
		tip1=(TextView) findViewById(R.id.order_success_tip1);
        checkImg = (ImageView) findViewById(R.id.order_success_checkorder_img);
        homeImg = (ImageView) findViewById(R.id.order_success_backhome_img);
	}

	private void init() {
		// mTypeface comes from the base activity and is applied before the title is set.
		mTopBarLayout.setTextViewStyle(mTypeface);
		tip.setTypeface(mTypeface);
		tip1.setTypeface(mTypeface);
		
		checkImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentUtil.forwardIntent(SubmitSuccessActivity.this, OrderRecordActivity.class);
                finish();
            }
        });

        homeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent=new Intent(SubmitSuccessActivity.this,HomeActivity.class);
                // The "home" flag travels to HomeActivity as an extra.
                intent.putExtra("flag", "home");
                startActivity(intent);
                finish();
            }
        });
		
		mTopBarLayout.setTopbarTitle("订单提交");
		// The left top-bar text is hidden; the right button is the only top-bar exit.
		mTopBarLayout.setLefTvInVisible();
		mTopBarLayout.setRightClickListener(new View.OnClickListener() {//右边的按钮,关闭页面

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
