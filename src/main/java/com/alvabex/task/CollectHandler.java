/*
 * Runs on the looper of the thread that constructed the owning CollectRequest and turns count
 * messages into text on the owner's count view.
 */
package com.alvabex.task;

import android.os.Handler;
import android.os.Message;

import com.alvabex.util.AppLog;

class CollectHandler extends Handler {
	CollectHandler(final CollectRequest owner) {
		this.owner = owner;
	}
	final CollectRequest owner;
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        
        // set the count text
        case 0:
            // Only what 0 is handled; arg1 is shown as decimal text, so arg1 = 12 gives "12".
            // Other codes go straight to super.
            AppLog.log(CollectRequest.TAG, "Handler set value: " + String.valueOf(msg.arg1));
            owner.countView.setText(String.valueOf(msg.arg1));
            break;
        }
        super.handleMessage(msg);
    }
}
