/*
 * Background step asking the net requester to sync the model for the owner's user id, with null as
 * the second argument and the owner's callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ModelSyncTask extends AsyncTask<Integer, Integer, Boolean> {
	ModelSyncTask(PagedTask owner) {
		this.owner = owner;
	}

	final PagedTask owner;
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getNetRequester().syncModel(owner.userId, null, owner.callback);
		return true;
	}
}
