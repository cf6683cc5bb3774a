package com.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Chat list: when messages are added it scrolls to the newest one at the bottom.
 */
public class MsgListView extends ListView {

	public MsgListView(Context context) {
		super(context);
		init();
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MsgListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
		setStackFromBottom(true);
	}
}
