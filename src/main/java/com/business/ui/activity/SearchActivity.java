/*
 * Search entry screen: it fetches hot keywords from the server into one chip layout and shows
 * saved search history as chips in another. The search button, the keyboard action and any chip
 * tap all record the keyword in history and open SearchDetailActivity with it. The history lives
 * in mHistoryKeyWords, is persisted through mAppContext after every change, and is reloaded and
 * redrawn in onResume.
 */
package com.business.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.business.bean.HotWordBean;
import com.business.util.DisplayUtil;
import com.business.util.JsonUtils;
import com.business.util.OkHttpClientManager;
import com.business.util.StringUtil;
import com.business.util.ToastUtil;
import com.business.view.FlowLayout;
import com.business.vo.ResponseHotWordVO;
import com.example.wholesalebusiness.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

	private FlowLayout mFlowLayout, mHistoryFlowLayout;
	private ProgressBar mProgressBar;
	private ImageView mBackIv;
	private TextView mSearchBtn, mClearTv, mHotTv, mHistoryTv, tv_no_history;
	private EditText mSearchEt;

	/**
	 * mNames holds hot keyword texts in server order; mHistoryKeyWords holds history with the most
	 * recent word first, capped at 10 by saveHistoryWord.
	 */
	private List<String> mNames, mHistoryKeyWords;
	private String mKeyWord;
	private List<HotWordBean> mKeyWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Both lists are created before init() and getHotWords(), because the listeners and the
		// network callback append to them.
		mNames = new ArrayList<String>();
		mHistoryKeyWords = new ArrayList<>();
		initView();
		init();
		getHotWords();
	}

	private void initView() {
		mBackIv = (ImageView) findViewById(R.id.search_back_iv);
		mSearchEt = (EditText) findViewById(R.id.search_et);
		mSearchBtn = (Button) findViewById(R.id.search_btn);
		mClearTv = (TextView) findViewById(R.id.search_clear_tv);
		tv_no_history = (TextView) findViewById(R.id.search_no_history_tv);
		mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
		mProgressBar = (ProgressBar) findViewById(R.id.search_progressbar);
		mHistoryFlowLayout = (FlowLayout) findViewById(R.id.search_history_flowlayout);
		mHotTv = (TextView) findViewById(R.id.search_hot_tv);
		mHistoryTv = (TextView) findViewById(R.id.search_history_tv);
	}

	private void init() {
		mBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validateKeyWord also stores the field text in mKeyWord, so the saved history
				// word matches the forwarded one.
				if (validateKeyWord()) {
					saveHistoryWord(mKeyWord);
					forwardActivity(mSearchEt.getText().toString());
				}
			}
		});

		mClearTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing covers memory, persisted storage and the chips at once, so the next
				// onResume finds no history to redraw.
				mHistoryKeyWords.clear();
				mAppContext.setHistoryWord(null);
				mHistoryFlowLayout.removeAllViews();
				tv_no_history.setVisibility(View.VISIBLE);
			}
		});

		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (validateKeyWord()) {
					forwardActivity(mSearchEt.getText().toString());
					saveHistoryWord(mKeyWord);
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});

	}

	// 初始化视图
	private void initChileViews(List<String> names, FlowLayout container) {
		// Removing old children lets onResume rebuild history chips on every return without
		// duplicating them.
		container.removeAllViews();
		// One params object is shared by every chip.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DisplayUtil.dip2px(this, 5);
		lp.rightMargin = DisplayUtil.dip2px(this, 5);
		lp.bottomMargin = DisplayUtil.dip2px(this, 2);
		lp.topMargin = DisplayUtil.dip2px(this, 2);
		container.setMarginHeight(10);
		for (int i = 0; i < names.size(); i++) {
			final TextView view = new TextView(this);
			view.setText(names.get(i));
			view.setTextColor(ContextCompat.getColor(this,
					R.color.detail_unit_color));
			view.setBackground(ContextCompat.getDrawable(this,
					R.drawable.unit_flowlayout_textview_shape));
			// The chip reads its own label, so the saved and forwarded word is exactly what was
			// shown. The history chips refresh only in onResume, which runs on return from the
			// detail screen.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String word = view.getText().toString();
					saveHistoryWord(word);
					forwardActivity(word);
				}
			});
			container.addView(view, lp);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stored history comes back as a JSON string list; it replaces the in-memory list rather
		// than merging into it.
		String data = mAppContext.getHistoryWord();
		if (!StringUtil.isEmpty(data)) {
			List<String> list = JsonUtils.fromJsonList(data, String.class);
			Log.i("TAG", JsonUtils.toJson(list));
			mHistoryKeyWords.clear();
			mHistoryKeyWords.addAll(list);
			initChileViews(mHistoryKeyWords, mHistoryFlowLayout);
			tv_no_history.setVisibility(View.GONE);
		} else {
			tv_no_history.setVisibility(View.VISIBLE);
		}
	}

	private boolean validateKeyWord() {
		boolean valid = true;
		mKeyWord = mSearchEt.getText().toString();
		// Empty input shows a centered toast and returns false, so callers neither save history
		// nor navigate.
		if (StringUtil.isEmpty(mKeyWord)) {
			ToastUtil.showCenterToast(this, "请输入关键词");
			valid = false;
		}
		return valid;
	}

	/**
	 * 跳转
	 */
	private void forwardActivity(String keyword) {
		Intent intent = new Intent(this, SearchDetailActivity.class);
		// The detail screen receives the term under the "keyword" extra key.
		intent.putExtra("keyword", keyword);
		startActivity(intent);
	}

	/**
	 * 获取热词
	 */
	private void getHotWords() {
		// The spinner stays visible until either callback hides it, on error or on any response.
		mProgressBar.setVisibility(View.VISIBLE);
		String url = "http://shop.example/app.aspx?oper=GetKeyword";
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						mProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onResponse(String response) {
						Log.i("TAG", response);
						mProgressBar.setVisibility(View.GONE);
						try {
							ResponseHotWordVO vo = JsonUtils.fromJson(response,
									ResponseHotWordVO.class);
							// Only a msg of "ok" counts as success, and any other msg is shown to
							// the user as is. A parse failure or an exception while copying the
							// list shows the network error toast instead. mNames is appended to
							// and never cleared, and this runs once per onCreate.
							if ("ok".equals(vo.getMsg())) {
								mKeyWords = vo.getDt();
								for (int i = 0; i < mKeyWords.size(); i++) {
									mNames.add(mKeyWords.get(i).getKeyword());
								}
								initChileViews(mNames, mFlowLayout);
							} else {
								ToastUtil.showCenterToast(SearchActivity.this,
										vo.getMsg());
							}
						} catch (Exception e) {
							ToastUtil.showCenterToast(SearchActivity.this,
									"网络异常");
						}
					}
				});
	}

	@SuppressWarnings("all")
	private void saveHistoryWord(String keyword) {
		// The scan records the last match, but because this method keeps entries unique there is
		// at most one.
		int index = -1;
		for (int i = 0; i < mHistoryKeyWords.size(); i++) {
			if (keyword.equals(mHistoryKeyWords.get(i))) {
				index = i;
			}
		}
		// An existing word moves to the front: with history [a, b, c], saving c gives [c, a, b]. A
		// new word with 10 entries already stored first drops the oldest at the end, so the size
		// never goes past 10.
		if (index != -1) {
			mHistoryKeyWords.remove(index);
			mHistoryKeyWords.add(0, keyword);
		} else {
			if (mHistoryKeyWords.size() >= 10) {
				mHistoryKeyWords.remove(mHistoryKeyWords.size() - 1);
			}
			mHistoryKeyWords.add(0, keyword);
		}
		// The whole list is persisted after each change, so onResume can restore it in the same
		// order.
		mAppContext.setHistoryWord(mHistoryKeyWords);
	}
}
