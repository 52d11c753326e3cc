/*
 * Takes pushed-message broadcasts for the main screen, lets a new InformHandler process the bundle
 * for the session user, lights the message red point, then re-sends the same intent locally: chat
 * messages as ACTION_FRIEND_MESSAGE, all others as ACTION_INFORM after setting the friend
 * fragment's inform dot.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alvabex.common.model.Message;
import com.alvabex.fragment.FriendFragment;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.util.InformHandler;

class MessageBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;
	
	MessageBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras must hold a Message under the key extra; its namespace picks the branch
		// below.
		Message msg1 = (Message) bundle.get("extra");
		
		// Each broadcast replaces the activity's previous handler with a new one.
		activity.informHandler = new InformHandler(activity, bundle, SdkContext
				.getInstance().session.uid);
		activity.informHandler.handleMessage();
		
		activity.setMessageRedPointVisible(true);
		
		if("message:chat".equals(msg1.getNs())){
			intent.setAction("ACTION_FRIEND_MESSAGE");
			LocalBroadcastManager lbm = LocalBroadcastManager
					.getInstance(context);
			lbm.sendBroadcast(intent);
			Log.e("MainActivity","私聊消息广播收到......");
		}else{
			if (activity.friendFragment == null) {
				activity.friendFragment = new FriendFragment();
			}
			activity.friendFragment.setInformDotVisible(true);
			activity.friendFragment.updateInformDot(true);
			intent.setAction("ACTION_INFORM");
			LocalBroadcastManager lbm = LocalBroadcastManager
					.getInstance(context);
			// 发送广播
			lbm.sendBroadcast(intent);
		}
	}

}
