/*
 * Handles taps on the search result list: opens the tapped Manor's circle detail, then records
 * that Manor in the fragment's history.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Manor;

class ManorItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchLigeanceFragment fragment;

    ManorItemClickListener(GlobalSearchLigeanceFragment manorSelectFragment) {
        this.fragment = manorSelectFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // Unlike the history list, list positions map straight onto resultList indexes, so
        // position 0 is entry 0.
        fragment.openDetail(((Manor) fragment.resultList.get(index)).getCircleid());
        //加入历史记录
        fragment.addHistory((Manor) fragment.resultList.get(index));
    }
}
