package com.business.ui.activity;

import com.business.view.TopBarLayout;

/**
 * 模板页面基类 for pages that hold support fragments: the template of BaseCommonActivity, with the
 * page's top bar.
 */
public abstract class BaseCommonFragmentActivity extends BaseCommonActivity {

	protected TopBarLayout mTopBar;
}
