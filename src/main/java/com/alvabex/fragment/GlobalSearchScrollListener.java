/*
 * Feeds list scrolling into a GlobalSearchLigeanceFragment: each onScroll stores the visible
 * window in the fragment's fields, and each scroll-state change asks it to check for loading more,
 * so checkLoadMore can read the window from the latest onScroll.
 */
package com.alvabex.fragment;

import android.widget.AbsListView;

class GlobalSearchScrollListener implements AbsListView.OnScrollListener {

    final GlobalSearchLigeanceFragment fragment;

    GlobalSearchScrollListener(GlobalSearchLigeanceFragment manorSelectFragment) {
        this.fragment = manorSelectFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.checkLoadMore(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.firstVisibleItem = firstVisibleItem;
        fragment.visibleItemCount = visibleItemCount;
        fragment.totalItemCount = totalItemCount;
    }

}
