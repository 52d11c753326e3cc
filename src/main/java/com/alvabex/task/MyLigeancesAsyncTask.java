/*
 * Sends the MyLigeances request for the owner's user on a worker thread, passing null as the
 * second argument. The owner's callback receives the result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class MyLigeancesAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final MyLigeancesTask owner;
	
	MyLigeancesAsyncTask(MyLigeancesTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestMyLigeances(params);
	}

	protected Boolean requestMyLigeances(Integer... params) {
		AlvabexSdk.getClient().getUserService().requestMyLigeances(owner.userId, null, owner.callback);
		return (true);
	}
}
