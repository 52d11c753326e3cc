/*
 * Requests one page of collects for the owning task's user on a worker thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectTimestampAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final CollectTimestampTask owner;
	
	CollectTimestampAsyncTask(CollectTimestampTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return collectWithTimestamp(params);
	}

	protected Boolean collectWithTimestamp(Integer... params) {
		// The timestamp is read when the background work runs, not when the task was built, and is
		// sent with the owner's page.
		AlvabexSdk.getClient().getUserService().requestCollects(owner.userId, System.currentTimeMillis(), owner.page, owner.callback);
		return (true);
	}
}
