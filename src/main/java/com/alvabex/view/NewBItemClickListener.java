/*
 * Opens the homepage of the user shown in the tapped NewB list row.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class NewBItemClickListener implements AdapterView.OnItemClickListener {
    final NewBView newBView;

    NewBItemClickListener(NewBView newBView) {
        this.newBView = newBView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        UserFriend userFriend = (UserFriend) parent.getItemAtPosition(position);
        // The item and its uid are used without a null check, so every row must hold a UserFriend.
        HomepageActivity.start(newBView.context, userFriend.getUid());
    }
}
