/*
 * Finishes submitting registration info. On success it writes any returned user to the user table
 * and opens MainActivity through its login-check start. On error it only logs and does not
 * navigate.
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

//提交用户数据
class EditRegisterInfoCommitCallback extends TouristAwareCallback{

	final EditRegisterInfoActivity activity;

	EditRegisterInfoCommitCallback(EditRegisterInfoActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Map<String, Object> data) {
		AppLog.e("EditRegisterInfoActivity", "commitInfo NetRequestCallback onSuccess: " + data.toString());
		Object obj = data.get(Constants.IntentKeys.KEY_ME);
		// Navigation happens even when no user comes back, and insertOrReplace overwrites any
		// existing row with the same key.
		if(obj != null){
			User p = (User)obj;
			DbManager.getInstance().getUserDao().insertOrReplace(p);
		}
		MainActivity.startWithLoginCheck(activity, false);
	}

	@Override
	public void onError(RespError error) {
		AppLog.e("EditRegisterInfoActivity", "commitInfo NetRequestCallback onError: " + error.toString());
	}
}
