/*
 * Relays scroll-state changes to the user fragment's checkLoadMore and records the visible-range
 * numbers from each scroll callback on the fragment.
 */
package com.alvabex.fragment;

import android.widget.AbsListView;

class GlobalSearchUserScrollListener implements AbsListView.OnScrollListener {

    final GlobalSearchUserFragment owner;

    GlobalSearchUserScrollListener(GlobalSearchUserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.checkLoadMore(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only stored, never acted on here: the owner's fields hold the last reported first row,
        // visible count and total count.
        owner.firstVisibleItem = firstVisibleItem;
        owner.visibleItemCount = visibleItemCount;

        // 获取总数据
        owner.totalItemCount = totalItemCount;
    }
}
