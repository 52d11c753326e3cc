/*
 * Handler that keeps FriendIMView; handleMessage ignores every message it receives.
 */
package com.alvabex.view;

import android.os.Handler;
import android.os.Message;

class FriendIMHandler extends Handler {
    final FriendIMView friendIMView;
    
    FriendIMHandler(FriendIMView view) {
        friendIMView = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
    }
}
