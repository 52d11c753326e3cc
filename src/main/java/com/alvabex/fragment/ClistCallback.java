/*
 * Receives one page of Manor search results and appends it to the fragment's resultList, moving
 * pageIndex forward only when the page has items. An empty page while pageIndex is still low
 * clears the results, and an empty later page shows the empty load-more layout instead. Every
 * reply, success or error, clears the loading flag.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.common.model.Manor;
import com.alvabex.sdk.account.RespError;
import com.alvabex.sdk.api.MobileBindListener;

import java.util.List;
import java.util.Map;

class ClistCallback  implements MobileBindListener{

    final GlobalSearchLigeanceFragment fragment;

    ClistCallback(GlobalSearchLigeanceFragment manorSelectFragment) {
        this.fragment = manorSelectFragment;
    }

    public void onStart() {
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (map != null) {
            @SuppressWarnings("unchecked")
            List<Manor> list = (List<Manor>) map.get("clist");
            if (list != null && list.size() > 0) {
                fragment.resultList.addAll(list);
                fragment.resultAdapter.setData(fragment.resultList);
                fragment.pageIndex++;
            } else if(fragment.pageIndex<2){
                // An empty reply while pageIndex is under 2 counts as an empty first page, so
                // results from an earlier search are removed.
                fragment.resultList.clear();
                fragment.resultAdapter.setData(fragment.resultList);
            } else {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.loadMoreLayout.setVisibility(View.GONE);
                fragment.loadMoreEmptyLayout.setVisibility(View.VISIBLE);
                fragment.handler.sendEmptyMessageDelayed(3, 2000);
            }
            fragment.handler.sendEmptyMessageDelayed(3, 2000);
        }
        // Cleared even when the map is null, as onError also does.
        fragment.loading = false;
    }

    @Override
    public void onError(RespError error) {
        fragment.loading = false;
    }
}
