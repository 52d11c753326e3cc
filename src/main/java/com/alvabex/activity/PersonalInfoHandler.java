/*
 * Lets other code post message 1 to refresh the personal-info views on this handler's thread; any
 * other message only reaches the base handler.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;

class PersonalInfoHandler extends Handler {

	final PersonalInfoActivity activity;
	
	PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateViews();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}

}
