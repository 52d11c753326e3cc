/*
 * Listens for broadcasts for the login screen and, when the action is ACTION_LOGIN, posts message
 * 1 to the activity's handler so the follow-up work runs on that handler's thread.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvabex.util.AppLog;

class LoginReceiver extends BroadcastReceiver {

	final LoginActivity activity;
	
	LoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.log("LoginActivity", "loginReceiver");
		if(intent.getAction().equals("ACTION_LOGIN")){
			AppLog.log("LoginActivity", "loginReceiver ACTION_LOGIN");
			activity.handler.sendEmptyMessage(1);
		}
	}

}
