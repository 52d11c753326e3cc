/*
 * Handles the reply to adding the current user to a label. It saves the returned user locally,
 * then puts that user's avatar at the front of the label's concerned users and redraws them.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.common.model.ConcernUser;
import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class LabelAddUserCallback extends TouristAwareCallback {
	final LabelDetailActivity activity;
	/**
	 * Becomes the uid of the new entry, while its icon comes from the response user.
	 */
	final String userId;
	LabelAddUserCallback(LabelDetailActivity activity, Context context, String userId) {
		super(context);
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	public void onError(RespError error) {
		
	}

	@Override
	public void onSuccess(Map<String, Object> response) {
		// Nothing changes when the response has no current-user entry, and onError does nothing.
		User user = (User) response.get(IntentKeys.ResponseKeys.KEY_ME);
		if(user != null){
			DbManager.getInstance().getUserDao().insertOrReplace(user);
			
			ConcernUser concernUser = new ConcernUser();
			concernUser.setUid(this.userId);
			String userImage = user.getIcon();
			concernUser.setIcon(userImage);
			activity.concernUsers.add(0, concernUser);
			// Old avatar views are removed first, so updateConcern redraws into an empty layout.
			activity.praiseLayout.removeAllViews();
			activity.updateConcern(activity.concernCount, activity.concernUsers);
		}
	}
}
