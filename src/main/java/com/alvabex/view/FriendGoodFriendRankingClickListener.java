/*
 * Click handler that starts AdderssRankingActivity with the owning FriendGoodFriendView's context;
 * the clicked view is not used.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.AdderssRankingActivity;

class FriendGoodFriendRankingClickListener implements View.OnClickListener {
    final FriendGoodFriendView friendView;
    
    FriendGoodFriendRankingClickListener(FriendGoodFriendView view) {
        friendView = view;
    }
    
    @Override
    public void onClick(View view) {
        AdderssRankingActivity.start(friendView.context);
    }
}
