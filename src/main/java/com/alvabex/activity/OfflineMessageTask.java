/*
 * Fetches offline messages on a background thread, passing the two refresh times stored in
 * preferences under keys 1 and 2, in that order, plus the session user id; results go to the
 * callback given at construction.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppPreferences;

class OfflineMessageTask extends AsyncTask<Integer, Void, Boolean> {

	final MainActivity activity;
	final TouristAwareCallback callback;
	
	OfflineMessageTask(MainActivity activity, TouristAwareCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AppPreferences preferences = new AppPreferences(activity);
		long refreshS = preferences
				.getLigeanceRefreshTime(1);
		long refreshC = preferences
				.getLigeanceRefreshTime(2);
		AlvabexSdk.getClient().getMessageService()
				.fetchOfflineMessages(refreshS, refreshC,
						SdkContext.getInstance().session.uid, callback);

		return true;
	}

}
