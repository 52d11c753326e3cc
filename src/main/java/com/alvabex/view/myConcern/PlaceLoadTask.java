/*
 * Fetches the followed places for the owner's uid and page through the concern API on a background
 * thread; the data arrives through requestCallback.
 */
package com.alvabex.view.myConcern;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PlaceLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final MyConcernPlaceView owner;

	PlaceLoadTask(MyConcernPlaceView view) {
		owner = view;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getConcernApi().getConcernPlaces(owner.uid, owner.page, owner.requestCallback);
		return true;
	}

}
