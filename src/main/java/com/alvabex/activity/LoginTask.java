/*
 * Runs the SDK login with the given credentials off the main thread and reports through a
 * LoginCallback built in the constructor.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class LoginTask extends AsyncTask<Integer, Void, Boolean> {
	final LoginActivity activity;
	final String username;
	final String password;
	LoginTask(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		callback = new LoginCallback(this, activity);
	}
	
	/**
	 * The callback holds this task, and through it the activity.
	 */
	TouristAwareCallback callback;

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().login(username, password, callback);
		return true;
	}
}
