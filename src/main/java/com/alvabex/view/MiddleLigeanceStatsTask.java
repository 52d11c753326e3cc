/*
 * Background task that requests manor counts for the signed-in user, sends along two refresh times
 * stored in the app preferences, and passes the reply to the given callback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.sdk.account.SdkContext;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.AppPreferences;

class MiddleLigeanceStatsTask extends AsyncTask<Integer, String, Boolean> {

	final CommunicationMiddleLigeanceView middleView;
	final TouristAwareCallback callback;
	
	MiddleLigeanceStatsTask(CommunicationMiddleLigeanceView middleView, TouristAwareCallback callback) {
		this.middleView = middleView;
		this.callback = callback;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AppPreferences pref = new AppPreferences(middleView.context);
		// The value stored under key 1 goes out as the circle time and the value under key 2 as
		// the photo time. Swapping the keys would swap the first two arguments of loadManorCounts.
		// A new preferences object is built from the view's context on every run.
		long refreshTime_Circle = pref.getLigeanceRefreshTime(1);
		long refreshTime_Photos = pref.getLigeanceRefreshTime(2);
		AlvabexSdk.getClient().getManorService().loadManorCounts(refreshTime_Circle, refreshTime_Photos, SdkContext.getInstance().session.uid, callback);
		return true;
	}
}
