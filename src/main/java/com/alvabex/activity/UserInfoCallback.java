/*
 * Loads the profile for the personal-info screen: on success the returned user becomes the
 * activity's user, is saved to the local database and drawn into the views, then the loading popup
 * closes; an error only closes the popup.
 */
package com.alvabex.activity;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class UserInfoCallback extends TouristAwareCallback {
	
	final PersonalInfoActivity activity;
	
	UserInfoCallback(PersonalInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> result) {
		activity.user = (User) result.get(IntentKeys.Keys.KEY_ME);
		
		DbManager.getInstance().getUserDao().insertOrReplace(activity.user);
		activity.changeViews(activity.user);
		activity.loadingPopup.dismiss();
	}

	@Override
	public void onError(RespError error) {
		activity.loadingPopup.dismiss();

	}

}
