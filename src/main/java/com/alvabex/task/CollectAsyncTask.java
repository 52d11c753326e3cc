/*
 * Issues the home statistic request for the owning CollectTask's user off the main thread. The
 * response goes to the owner's callback, not to this task's Boolean result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final CollectTask owner;
	
	CollectAsyncTask(CollectTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestCollect(params);
	}

	protected Boolean requestCollect(Integer... params) {
		AlvabexSdk.getClient().getUserService().requestHomeStatistic(owner.userId, owner.callback);
		return (true);
	}
}
