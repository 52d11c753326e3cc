/*
 * Starts a tourist login from a background thread; the reply arrives through a LoginCallback2 made
 * in the constructor, which reaches back to this task's activity.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class LoginTask2 extends AsyncTask<Integer, Void, Boolean> {
	
	final LoginActivity activity;
	TouristAwareCallback callback;
	LoginTask2(LoginActivity activity) {
		this.activity = activity;
		callback = new LoginCallback2(this, activity);
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().touristLogin(callback);
		return true;
	}

}
