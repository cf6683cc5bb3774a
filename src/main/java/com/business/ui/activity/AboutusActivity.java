/*
 * Shows the about screen. It binds the title bar and five text views, applies the inherited
 * mTypeface to all of them, and fills in the app version from ApkUtil and the logged-in phone
 * number from mAppContext.
 */
package com.business.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.business.util.ApkUtil;
import com.business.view.TopBarLayout;
import com.example.wholesalebusiness.R;

/**
 * 关于我们
 */
public class AboutusActivity extends BaseActivity {
	private TopBarLayout layout_topBar;
	private TextView tv_title;
	private TextView tv_company;
	private TextView tv_descrip;
	private TextView tv_version;
	private TextView tv_phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		layout_topBar = (TopBarLayout) findViewById(R.id.aboutus_topbar);
		tv_title = (TextView) findViewById(R.id.aboutus_title);
		tv_company = (TextView) findViewById(R.id.aboutus_company);
		tv_descrip = (TextView) findViewById(R.id.aboutus_descrip);
		tv_version = (TextView) findViewById(R.id.aboutus_version);
		tv_phone = (TextView) findViewById(R.id.aboutus_phone);
		layout_topBar.setLeftClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The title bar's left button simply closes the screen.
				AboutusActivity.this.finish();
			}
		});
		layout_topBar.setTextViewStyle(mTypeface);
		tv_title.setTypeface(mTypeface);
		tv_company.setTypeface(mTypeface);
		tv_descrip.setTypeface(mTypeface);
		tv_version.setTypeface(mTypeface);
		tv_phone.setTypeface(mTypeface);
		// The version text is prefixed with "Ver " before display.
		tv_version.setText("Ver "+ApkUtil.getAppVersion(this));
		tv_phone.setText("当前登录用户："+mAppContext.getPhone());
	}
	
}
