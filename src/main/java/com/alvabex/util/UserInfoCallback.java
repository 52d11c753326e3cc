/*
 * Stores the user returned by a profile lookup: on success the User under
 * Constants.ResponseKeys.KEY_ME is written with insertOrReplace, and errors are dropped.
 */
package com.alvabex.util;

import android.content.Context;

import com.alvabex.common.model.User;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

public class UserInfoCallback extends TouristAwareCallback {
    
	public UserInfoCallback(Context context) {
        super(context);
    }

    @Override
	public void onSuccess(Map<String, Object> views) {
		User me = (User) views.get(Constants.ResponseKeys.KEY_ME);
		DbManager.getInstance().getUserDao().insertOrReplace(me);
	}
    
    @Override
	public void onError(RespError err) {
    }
}
