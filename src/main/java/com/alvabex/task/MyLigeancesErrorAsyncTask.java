/*
 * Sends the ligeance list request for the owning MyLigeancesErrorTask's user on a worker thread,
 * with null as the second argument. The owner's callback gets the result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class MyLigeancesErrorAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final MyLigeancesErrorTask owner;
	
	MyLigeancesErrorAsyncTask(MyLigeancesErrorTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestMyLigeancesWithError(params);
	}

	protected Boolean requestMyLigeancesWithError(Integer... params) {
		AlvabexSdk.getClient().getUserService().requestLigeanceList(owner.userId, null, owner.callback);
		return (true);
	}
}
