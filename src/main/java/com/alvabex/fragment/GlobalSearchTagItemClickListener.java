/*
 * Turns a tap on a tag search result into a history entry and an opened tag detail, both keyed by
 * the tag's name.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Label;

class GlobalSearchTagItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchTagFragment owner;

    GlobalSearchTagItemClickListener(GlobalSearchTagFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // position indexes resultList directly, so the list must hold Label objects in the same
        // order as the rows.
        final String keyWord = ((Label) owner.resultList.get(position)).getName();
        owner.addHistory(keyWord);
        owner.openTagDetail(keyWord);
    }
}
