/*
 * Opens the tag detail for a tapped history row; unlike a result tap, it records no new history
 * entry.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

class GlobalSearchTagPageItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchTagFragment owner;

    GlobalSearchTagPageItemClickListener(GlobalSearchTagFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are offset by one from historyList, so row 1 opens entry 0, and each entry is cast
        // to String.
        owner.openTagDetail((String) owner.historyList.get(position - 1));
    }
}
