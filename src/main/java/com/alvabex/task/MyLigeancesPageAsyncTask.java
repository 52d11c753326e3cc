/*
 * Sends the ligeance page request for the owner's user on a worker thread, with null as the second
 * argument. The owner's callback receives the response.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class MyLigeancesPageAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final MyLigeancesPageTask owner;
	
	MyLigeancesPageAsyncTask(MyLigeancesPageTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestMyLigeancesPage(params);
	}

	protected Boolean requestMyLigeancesPage(Integer... params) {
		AlvabexSdk.getClient().getUserService().requestLigeancePage(owner.userId, null, owner.callback);
		return (true);
	}
}
