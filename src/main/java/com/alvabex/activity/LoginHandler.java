/*
 * Main-thread handler for the login screen: message 1 closes the loading popup if it is still
 * showing, and other messages are ignored.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	
	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.loadingPopup != null && activity.loadingPopup.isShowing()) {
				activity.loadingPopup.dismiss();
			}
			break;
		}
	}
}
