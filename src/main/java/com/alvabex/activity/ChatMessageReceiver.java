/*
 * Reloads ChatActivity's message list whenever this receiver gets a broadcast; the intent's
 * contents are never read.
 */
package com.alvabex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ChatMessageReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	ChatMessageReceiver(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(activity.tag, "收到新私聊，更新列表--------------------");
		activity.refreshMessages();
	}

}
