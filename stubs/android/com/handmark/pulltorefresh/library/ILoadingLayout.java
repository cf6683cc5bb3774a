// Stand-in for handmark's Android-PullToRefresh (com.handmark.pulltorefresh.library.ILoadingLayout):
// the texts of the header shown while pulling.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/**
	 * Shown under the pull hint, e.g. the time of the last refresh.
	 */
	void setLastUpdatedLabel(CharSequence label);
}
