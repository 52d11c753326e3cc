/*
 * Opens the homepage of the friend tapped in the FriendGoodFriendView list, using that view's
 * context.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class FriendGoodFriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendGoodFriendView friendView;
    
    FriendGoodFriendItemClickListener(FriendGoodFriendView view) {
        friendView = view;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The row item must be a UserFriend for this cast to succeed; its uid picks the
        // HomepageActivity to show.
        UserFriend user = (UserFriend) adapterview.getItemAtPosition(position);
        HomepageActivity.start(friendView.context, user.getUid());
    }
}
