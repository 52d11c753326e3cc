/*
 * Handles taps on the history list of a GlobalSearchLigeanceFragment by opening the detail page
 * for the tapped Manor's circle id.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Manor;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchLigeanceFragment fragment;

    CircleItemClickListener(GlobalSearchLigeanceFragment manorSelectFragment) {
        this.fragment = manorSelectFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // List positions run one ahead of historyList indexes, so position 1 opens historyList
        // entry 0.
        fragment.openDetail(((Manor) fragment.historyList.get(index-1)).getCircleid());
    }

}
