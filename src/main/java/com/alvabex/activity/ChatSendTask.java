/*
 * Sends the activity's pending chat in the background. The outcome reaches the activity only
 * through ChatSendCallback.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.common.model.Chat;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class ChatSendTask extends AsyncTask<Integer, Integer, Boolean>{

	final ChatActivity activity;

	TouristAwareCallback callback;

	final Chat chat;

	ChatSendTask(ChatActivity activity){
		this.activity = activity;
		// The chat is captured now, so a later reassignment of pendingChat doesn't change what
		// this task sends.
		this.chat = activity.pendingChat;
		this.callback = new ChatSendCallback(this, activity);
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return sendMessage(params);
	}

	protected Boolean sendMessage(Integer... params) {

		AlvabexSdk.getClient().getService().sendChat(chat, callback);
		// This is true even if the send fails.
		return true;
	}

}
