/*
 * Background task that sends a collect request for the view's uid and page. Results reach the
 * view's requestCallback, not the task's return value.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectTask extends AsyncTask<Integer, Integer, Boolean> {

	private final CollectView view;

	CollectTask(CollectView view) {
		this.view = view;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return collect(params);
	}


	protected Boolean collect(Integer... params) {
		AlvabexSdk.getClient().getCollectApi().collect(this.view.uid, this.view.page, this.view.requestCallback);
		// The true result carries no request outcome.
		return true;
	}

}
