/*
 * Loads data into a tab view handed over in a message, so the load runs later on this handler's
 * looper thread.
 */
package com.alvabex.fragment;

import android.os.Handler;
import android.os.Message;

import com.alvabex.view.TabBaseView;

class NearbyHandler extends Handler {

    final NearbyFragment owner;

    NearbyHandler(NearbyFragment owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                // Code 0 expects obj to be a TabBaseView; anything else there throws
                // ClassCastException.
                TabBaseView curTabView = (TabBaseView) msg.obj;
                curTabView.loadData();
                break;
        }
        super.handleMessage(msg);
    }
}
