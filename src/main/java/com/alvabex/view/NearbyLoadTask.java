/*
 * Background task that requests nearby photos around the device's current location for the
 * footer's page. The response goes to the supplied callback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.CurrentLocation;

class NearbyLoadTask extends AsyncTask<Integer, Integer, Boolean> {

	final LigeanceNearbyFooterView footerView;
	final TouristAwareCallback callback;

	NearbyLoadTask(LigeanceNearbyFooterView footerView, TouristAwareCallback callback) {
		this.footerView = footerView;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return runInBackground(params);
	}

	
	protected Boolean runInBackground(Integer... params) {
		// The Geo is rebuilt on each run from CurrentLocation, so it uses the coordinates held
		// when the task executes.
		Geo geo = new Geo();
		geo.setH("h");
		geo.setLat(CurrentLocation.latitude);
		geo.setLon(CurrentLocation.longitude);
		AlvabexSdk.getClient().getNearbyApi().loadNearbyPhotos(null, "0", geo, this.footerView.page, this.callback);
		return true;
	}

}
