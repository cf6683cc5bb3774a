package com.business.view;

import android.view.View;

/**
 * Holds the page contract of a snapping two-page layout; McoyProductContentPage implements it.
 * No screen builds such a layout, so only the contract is here.
 */
public class McoySnapPageLayout {

	/**
	 * A page: its view, and whether it is scrolled to its top or its bottom, where a drag would move
	 * to the other page.
	 */
	public interface McoySnapPage {
		View getRootView();

		boolean isAtTop();

		boolean isAtBottom();
	}
}
