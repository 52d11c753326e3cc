/*
 * Handles the user-info reply for ChatActivity: it saves the returned user, stores the user's icon
 * in activity.icon and hands it to the adapter. Errors are only logged.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.Constants;
import com.alvabex.util.DbManager;

import java.util.Map;

class ChatUserInfoCallback extends TouristAwareCallback {

	final ChatActivity activity;

	ChatUserInfoCallback (ChatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		// The reply must contain KEY_ME; a null user would fail at p.getIcon().
		User p = (User)data.get(Constants.IntentKeys.KEY_ME);
		DbManager.getInstance().saveUser(p);
		activity.icon = p.getIcon();
		activity.adapter.setIcon(activity.icon);
	}

	@Override
	public void onError(RespError error) {
		AppLog.e(activity.tag, "ChatActivity RequestUserInfo error: " + error.toString());
	}

}
