/*
 * Receives one page of tag search results, appends it to the fragment's result list and advances
 * pageIndex, or on an empty page either clears the results or shows the end-of-list footer. Every
 * outcome, errors included, clears the fragment's loading flag.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.common.model.Label;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.List;
import java.util.Map;

class GlobalSearchTagLoadCallback implements MobileBindListener {

    final GlobalSearchTagFragment owner;

    GlobalSearchTagLoadCallback(GlobalSearchTagFragment owner) {
        this.owner = owner;
    }

    public void onStart() {

    }

    @Override
    public void onError(RespError er) {
        owner.loading = false;
    }

    @Override
    public void onSuccess(Map<String, Object> m) {

        if (m != null) {
            // The tags are read from key "llist" through an unchecked cast, so a value there that
            // is not a list throws ClassCastException.
            List<Label> searchTags = (List<Label>) m.get("llist");
            if (searchTags != null && searchTags.size() > 0) {
                owner.resultList.addAll(searchTags);
                owner.resultAdapter.setItems(owner.resultList);
                // pageIndex only advances when the page holds at least one tag.
                owner.pageIndex++;
            } else {//显示加载完成
                // With pageIndex 0 or 1 an empty reply wipes the result rows; at 2 or more (e.g.
                // 3) the rows stay, and refreshLayout is shown with the no-more footer until
                // message 3 hides it two seconds later.
                if (owner.pageIndex < 2) {
                    owner.resultList.clear();
                    owner.resultAdapter.setItems(owner.resultList);
                } else {
                    owner.refreshLayout.setVisibility(View.VISIBLE);
                    owner.loadMoreLayout.setVisibility(View.GONE);
                    owner.loadMoreEmptyLayout.setVisibility(View.VISIBLE);
                    owner.handler.sendEmptyMessageDelayed(3, 2000);
                }
            }

            // Hide the refresh layout after two seconds
            owner.handler.sendEmptyMessageDelayed(3, 2000);
        }
        // Reset even when m is null, so a reply without data does not leave the flag set.
        owner.loading = false;
    }
}
