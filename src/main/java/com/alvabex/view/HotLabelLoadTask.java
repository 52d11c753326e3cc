/*
 * Requests a page of labels near the current location in the background. The results reach the
 * owner through its request callback, not through this task's result.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.CurrentLocation;

class HotLabelLoadTask extends AsyncTask<Integer, Void, Boolean> {
	final HotLabelView owner;

	HotLabelLoadTask(HotLabelView owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		Geo geo = new Geo();
		geo.setH("h");
		geo.setLat(CurrentLocation.latitude);
		geo.setLon(CurrentLocation.longitude);
		AlvabexSdk.getClient().getLabelService()
				.fetchLabels("", geo, owner.page, owner.requestCallback);
		return true;
	}

}
