/*
 * Content observer for FriendIMView that logs an error-level line under the view's tag only when
 * the change was its own; other changes are ignored.
 */
package com.alvabex.view;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class FriendIMContentObserver extends ContentObserver {
    final FriendIMView friendIMView;
    
    FriendIMContentObserver(FriendIMView view, Handler handler) {
        super(handler);
        friendIMView = view;
    }
    
    @Override
    public void onChange(boolean selfChange) {
        if (selfChange)
            Log.e(friendIMView.tag, "changed---------------");
    }
}
