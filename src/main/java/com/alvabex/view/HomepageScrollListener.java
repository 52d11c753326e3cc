/*
 * Tracks whether the homepage list is at its first item. On each change of that state only, it
 * stores the new mode on the HomepageView and calls its title listener: onRefresh() when back at
 * the top and onLoadMore() when scrolled away.
 */
package com.alvabex.view;

import android.widget.AbsListView;

/**
 * 个人主页列表滚动：头部在顶端时隐藏标题栏（mode 0），滚离顶端后显示标题栏（mode 1）
 */
class HomepageScrollListener implements AbsListView.OnScrollListener {

	final HomepageView owner;

	HomepageScrollListener(HomepageView owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int mode = firstVisibleItem == 0 ? 0 : 1;
		// Scroll events fire continuously. Returning early keeps the title listener from being
		// called again while the mode is unchanged.
		if (mode == owner.mode) {
			return;
		}
		owner.mode = mode;
		if (owner.titleListener == null) {
			return;
		}
		if (mode == 0) {
			owner.titleListener.onRefresh();
		} else {
			owner.titleListener.onLoadMore();
		}
	}

}
