/*
 * Click handler that starts AddNewFriendActivity with the owning FriendGoodFriendView's context;
 * the clicked view itself is not used.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.AddNewFriendActivity;

class FriendGoodFriendAddClickListener implements View.OnClickListener {
    final FriendGoodFriendView friendView;
    
    FriendGoodFriendAddClickListener(FriendGoodFriendView view) {
        friendView = view;
    }
    
    @Override
    public void onClick(View view) {
        AddNewFriendActivity.start(friendView.context);
    }
}
