/*
 * Opens the profile of a user tapped in the history list.
 */
package com.alvabex.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.User;

class GlobalSearchUserPageItemClickListener implements AdapterView.OnItemClickListener {

    final GlobalSearchUserFragment owner;

    GlobalSearchUserPageItemClickListener(GlobalSearchUserFragment owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracts one from position, so row 1 maps to historyList index 0, and each entry must
        // be a User.
        owner.openUserProfile(((User) owner.historyList.get(position - 1)).getUid());
    }
}
