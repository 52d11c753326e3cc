/*
 * Background task that reads two stored refresh times and requests manor counts for the session
 * user. The result goes to the supplied callback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.util.AppPreferences;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;

class HeaderCountTask extends AsyncTask<Integer, Integer, Boolean> {

	final LigeanceHeaderView headerView;
	final TouristAwareCallback callback;

	HeaderCountTask(LigeanceHeaderView headerView, TouristAwareCallback callback) {
		this.headerView = headerView;
		this.callback = callback;
	}

	@Override protected Boolean doInBackground(Integer... params) {
		return runInBackground(params);
	}


	protected Boolean runInBackground(Integer... params) {
		AppPreferences prefs = new AppPreferences(this.headerView.context);
		// Refresh times are read for keys 1 and 2 and passed to loadCounts in that order.
		long timeStampS = prefs.getLigeanceRefreshTime(1);
		long timeStampC = prefs.getLigeanceRefreshTime(2);
		// The uid is read from the SDK session when the task runs, so a session must exist by
		// then.
		AlvabexSdk.getClient().getLigeanceApi().loadCounts(timeStampS, timeStampC, SdkContext.getInstance().session.uid, this.callback);
		return true;
	}
}
