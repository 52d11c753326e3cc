/*
 * Background task that loads the communication list near the Geo given at construction, using the
 * view's page, and delivers the reply to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;

class GeoSearchTask extends AsyncTask<Integer, String, Boolean> {
	
	final CommunicationView communicationView;
	final Geo geo;
	
	GeoSearchTask(CommunicationView communicationView, Geo geo) {
		this.communicationView = communicationView;
		this.geo = geo;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getManorService().loadCommunicationByGeo(geo, communicationView.page, communicationView.requestCallback);
		return true;
	}
}
