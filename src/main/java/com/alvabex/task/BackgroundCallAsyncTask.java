/*
 * Runs the treasure request of the SDK client on an AsyncTask worker thread. It passes the owning
 * TreasureLoader's callback, which receives the actual result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class BackgroundCallAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final TreasureLoader owner;

	BackgroundCallAsyncTask(TreasureLoader owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return (invokeService(params));
	}

	protected Boolean invokeService(Integer... params) {
		AlvabexSdk.getClient().getTreasureService().requestTreasures(owner.callback);
		return (true);
	}


}
