/*
 * Broadcast receiver bound to the notification detail screen; every intent it receives makes the
 * activity refresh its list, whatever the intent's action or extras.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class InformDetailReceiver extends BroadcastReceiver {
	
	final InformDetailActivity activity;
	
	InformDetailReceiver(InformDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("InformDetailActivity", "");
		activity.refreshList();
	}
}
