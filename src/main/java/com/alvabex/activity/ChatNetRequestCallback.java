/*
 * Handles the reply to a user request made from ChatActivity. On success it saves the returned
 * user, stores its icon in ownIcon, passes that icon to the adapter and sets the title. On error
 * it falls back to the locally stored user for the title.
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

class ChatNetRequestCallback extends TouristAwareCallback {

	final ChatActivity activity;

	ChatNetRequestCallback (ChatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(RespError error) {
		AppLog.e(activity.tag, "ChatActivity NetRequestCallback onError: " + error.toString());
		// On failure the title comes from the stored user row for activity.uid; if no row exists,
		// the title is left unchanged.
		User p = DbManager.getInstance().getUserDao().load(activity.uid);
		if(p != null){
			activity.setTitleText(p.getName());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		AppLog.e(activity.tag, "ChatActivity NetRequestCallback onSuccess: " + data.toString());
		User p = (User)data.get(Constants.IntentKeys.KEY_ME);
		DbManager.getInstance().saveUser(p);
		activity.ownIcon = p.getIcon();
		activity.adapter.setOwnIcon(activity.ownIcon);
		// The nick wins whenever it is non-null, even when it is empty; the name is used only for
		// a null nick.
		if(p.getNick() != null)
			activity.setTitleText(p.getNick());
		else
			activity.setTitleText(p.getName());
	}

}
