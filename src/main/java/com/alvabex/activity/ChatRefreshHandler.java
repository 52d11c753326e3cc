/*
 * Refreshes ChatActivity's message list for what codes 2 and 3, which ChatSendCallback posts after
 * a send succeeds or fails; other codes are ignored.
 */
package com.alvabex.activity;

import android.os.Handler;
import android.os.Message;

class ChatRefreshHandler extends Handler{

	final ChatActivity activity;

	ChatRefreshHandler(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 2:{
			activity.refreshMessages();
			break;
		}
		case 3:{
			activity.refreshMessages();
			break;
		}
		}
	}

}
