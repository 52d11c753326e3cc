/*
 * Searches FriendIMView's chat threads as the text changes, swapping the cursor that threadAdapter
 * shows.
 */
package com.alvabex.view;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

class FriendIMSearchWatcher implements TextWatcher {
    final FriendIMView friendIMView;
    
    FriendIMSearchWatcher(FriendIMView view) {
        friendIMView = view;
    }
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Only truly empty text reloads all threads into threadCursor and clears the keyword, so
        // whitespace counts as search text here.
        if (sequence.toString().equals("")) {
            friendIMView.threadCursor = friendIMView.chatDao.getChatThreadCursor(friendIMView.context);
            friendIMView.threadAdapter.setKeyword(null);
            friendIMView.threadAdapter.changeCursor(friendIMView.threadCursor);
        } else {
            // The query text goes through FriendIMView.escapeLike while the adapter keyword stays
            // raw; the search cursor is not stored in threadCursor, which keeps the cursor set
            // before.
            Cursor cursor = friendIMView.chatDao.searchChatThreadCursor(friendIMView.context, FriendIMView.escapeLike(sequence.toString()));
            friendIMView.threadAdapter.setKeyword(sequence.toString());
            friendIMView.threadAdapter.changeCursor(cursor);
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    	
    }
    
    @Override
    public void afterTextChanged(Editable edit) {
    	
    }
}
