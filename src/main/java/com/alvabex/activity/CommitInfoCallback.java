/*
 * Closes the personal-info edit screen once its commit request returns, dismissing the loading
 * popup on both paths first; on success it saves the returned user to the local database and sets
 * a shared flag.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class CommitInfoCallback extends TouristAwareCallback {

	final PersonalInfoActivity activity;
	
	CommitInfoCallback(PersonalInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(RespError error) {
		activity.loadingPopup.dismiss();
		AppLog.log("PersonalInfoActivity",
				"commitInfo NetRequestCallback onError: " + error.toString());
		activity.finish();

	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		activity.loadingPopup.dismiss();
		AppLog.log("PersonalInfoActivity",
				"commitInfo NetRequestCallback onSuccess: " + result.toString());
		Object meObject = result.get(IntentKeys.Keys.KEY_ME);

		// When the reply has no user entry, nothing is stored and the flag keeps its value, but
		// the screen still closes.
		if(meObject != null){
			User user = (User) meObject;
			DbManager.getInstance().getUserDao().insertOrReplace(user);
			IntentKeys.Flags.flagTwo = true;
		}
	
		activity.finish();
	}

}
