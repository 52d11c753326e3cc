/*
 * Filters FriendGoodFriendView's friend list as the search text changes, handing the matching
 * subset and the keyword to its adapter while friendView.friends itself is never changed.
 */
package com.alvabex.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvabex.common.model.UserFriend;

import java.util.ArrayList;

class FriendGoodFriendSearchWatcher implements TextWatcher {
    final FriendGoodFriendView friendView;
    
    FriendGoodFriendSearchWatcher(FriendGoodFriendView view) {
        friendView = view;
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Blank or whitespace-only input restores the full list and clears the keyword.
        if (sequence.toString().trim().equals("")) {
            friendView.adapter.setKeyword("");
            friendView.adapter.setItems(friendView.friends);
        } else {
            ArrayList<UserFriend> filteredFriends = new ArrayList<UserFriend>();
            for (UserFriend friend : friendView.friends) {
                // Matching is a case-insensitive substring test on the nickname, and friends with
                // no nickname never match; for example, typing "AN" keeps a nick "Banana".
                if (friend.getNick() != null &&
                        friend.getNick().toLowerCase().contains(sequence.toString().toLowerCase()) )
                    filteredFriends.add(friend);
            }
            // Only the emptiness check trims, so both the filter and the keyword use the text with
            // any surrounding spaces kept.
            friendView.adapter.setKeyword(sequence.toString());
            friendView.adapter.setItems(filteredFriends);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    	
    }
    
    @Override
    public void afterTextChanged(Editable edit) {
    	
    }
}
