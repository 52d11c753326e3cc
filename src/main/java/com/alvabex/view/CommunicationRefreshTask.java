/*
 * Background task that loads the communication list for the view's current page and sends the
 * reply to the view's requestCallback; it always returns true.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CommunicationRefreshTask extends AsyncTask<Integer, String, Boolean> {
	
	final CommunicationView communicationView;
	
	CommunicationRefreshTask(CommunicationView v) {
		communicationView = v;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getManorService().loadCommunication(communicationView.page, communicationView.requestCallback);
		return true;
	}
}
