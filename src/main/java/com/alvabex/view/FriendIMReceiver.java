/*
 * Broadcast receiver that refreshes FriendIMView's conversation list when either of two string
 * actions arrives, requerying or replacing threadCursor and then notifying threadAdapter.
 */
package com.alvabex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FriendIMReceiver extends BroadcastReceiver {
    final FriendIMView friendIMView;
    
    FriendIMReceiver(FriendIMView view) {
        friendIMView = view;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // For offline messages, the cursor is requeried only when it exists, and the adapter is
        // notified either way.
        if (intent.getAction().equals("ACTION_FRIEND_OFFLINE_MESSAGE")) {
            if( friendIMView.threadCursor != null)
                friendIMView.threadCursor.requery();
            friendIMView.threadAdapter.notifyDataSetChanged();
            
        } else if (intent.getAction().equals("ACTION_FRIEND_MESSAGE")) {
            Log.e(friendIMView.tag, "收到消息了--------------------");
            // For a new message, a cursor whose row count is anything but one is requeried in
            // place; with exactly one row, a fresh thread cursor is fetched, stored in
            // threadCursor and swapped in through changeCursor.
            if (friendIMView.threadCursor == null || friendIMView.threadCursor.getCount() != 1) {
                friendIMView.threadCursor.requery();
            } else {
                friendIMView.threadCursor = friendIMView.chatDao.getChatThreadCursor(friendIMView.context);
                friendIMView.threadAdapter.changeCursor(friendIMView.threadCursor);
            }
            friendIMView.threadAdapter.notifyDataSetChanged();
        }
    }
}
