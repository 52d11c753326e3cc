/*
 * Sends a collect request for the owning CollectSimpleTask's user on a worker thread. The
 * caller-supplied callback receives the outcome; the returned true only means the call was issued.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectSimpleAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final CollectSimpleTask owner;
	
	CollectSimpleAsyncTask(CollectSimpleTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return collectSimple(params);
	}

	protected Boolean collectSimple(Integer... params) {
		AlvabexSdk.getClient().getUserService().requestCollect(owner.userId, owner.callback);
		return (true);
	}
}
