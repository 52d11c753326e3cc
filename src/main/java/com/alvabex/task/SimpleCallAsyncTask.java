/*
 * Calls the user service's refresh on a worker thread with the owning SimpleCallTask's callback,
 * which receives the result. The returned true only marks the call as issued.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class SimpleCallAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final SimpleCallTask owner;
	
	SimpleCallAsyncTask(SimpleCallTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return invokeCallback(params);
	}

	protected Boolean invokeCallback(Integer... params) {
		AlvabexSdk.getClient().getUserService().refresh(owner.callback);
		return (true);
	}
}
