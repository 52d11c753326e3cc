/*
 * Writes the result of sending one chat back to the activity. On success it stores the server's
 * "ts" as the chat time with state 2 and posts message 2. On failure it sets state 3 with time 0
 * and posts message 3.
 */
package com.alvabex.activity;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class ChatSendCallback extends TouristAwareCallback {

	final ChatSendTask task;

	ChatSendCallback (ChatSendTask task, Context context) {
		super(context);
		this.task = task;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		//发送成功
		Log.e(task.activity.tag, "send success----------");
		// A missing "ts" entry or a non-numeric one throws here, before the chat state is updated.
		long ts = Long.parseLong(data.get("ts").toString());
		task.activity.chatDao.updateChatStateAndTime(task.chat.getId(), 2, ts);
		task.activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onError(RespError error) {
		//发送失败
		Log.e(task.activity.tag, "send fail----------"+error.message);
		task.activity.chatDao.updateChatStateAndTime(task.chat.getId(), 3, 0L);
		task.activity.handler.sendEmptyMessage(3);
	}

}
