/*
 * Opens the profile of a tapped user search result and then records that user in the search
 * history.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.User;

class GlobalSearchUserItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchUserFragment owner;

    GlobalSearchUserItemClickListener(GlobalSearchUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The same position indexes resultList twice, so rows must line up one-to-one with User
        // entries.
        owner.openUserProfile(((User) owner.resultList.get(position)).getUid());
        owner.addHistory((User) owner.resultList.get(position));
    }
}
