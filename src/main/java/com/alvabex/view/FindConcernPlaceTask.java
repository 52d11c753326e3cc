/*
 * Background task that asks the friend service for the concerned places and delivers the reply to
 * the view's requestCallback; it ignores its arguments and returns true.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class FindConcernPlaceTask extends AsyncTask<Integer, String, Boolean> {
	
	final FindConcernPlaceView findPlaceView;
	
	FindConcernPlaceTask(FindConcernPlaceView findPlaceView) {
		this.findPlaceView = findPlaceView;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getFriendService().loadConcernPlaces(findPlaceView.requestCallback);
		return true;
	}
}
