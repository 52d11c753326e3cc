/*
 * Builds a geo point from the current location and requests the owner's current page of ligeances
 * in the background. The response arrives through the owner's request callback, so the returned
 * true carries nothing.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.CurrentLocation;

class HotLigeanceLoadTask extends AsyncTask<Integer, Void, Boolean> {

	final HotLigeanceView owner;

	HotLigeanceLoadTask(HotLigeanceView owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		Geo geo = new Geo();
		geo.setH("h");
		geo.setCoortype("1");
		geo.setLat(CurrentLocation.latitude);
		geo.setLon(CurrentLocation.longitude);
		AlvabexSdk.getClient().getLigeanceService()
				.fetchLigeances("", geo, owner.page, owner.requestCallback);
		return true;
	}

}
