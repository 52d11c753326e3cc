/*
 * Handler that keeps a FriendFragment reference but hands every message to the base Handler, which
 * does nothing with it.
 */
package com.alvabex.fragment;

import android.os.Handler;
import android.os.Message;

class FriendHandler extends Handler {
    final FriendFragment fragment;

    FriendHandler(FriendFragment friendFragment) {
        super();
        fragment = friendFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
