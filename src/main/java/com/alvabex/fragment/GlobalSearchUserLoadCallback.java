/*
 * Merges each returned page of user search results into the fragment's result list and advances
 * pageIndex, and handles an empty page by clearing the results or by showing the no-more footer.
 * The loading flag is cleared after success, null data and errors alike.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.List;
import java.util.Map;

class GlobalSearchUserLoadCallback implements MobileBindListener{

    final GlobalSearchUserFragment owner;

    GlobalSearchUserLoadCallback(GlobalSearchUserFragment owner) {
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
            // Users are read from key "ulist" through an unchecked cast.
            List<User> resList = (List<User>) m.get("ulist");
            if (resList != null && resList.size() > 0) {
                owner.resultList.addAll(resList);
                owner.resultAdapter.setItems(owner.resultList);
                owner.pageIndex++;
            } else {
                // With pageIndex 0 or 1 and no users, the list is cleared; from 2 upward (e.g. 4)
                // the loaded rows are kept, and refreshLayout shows the no-more footer until
                // message 3 hides it after two seconds.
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
        // Also reached when m is null.
        owner.loading = false;
    }
}
