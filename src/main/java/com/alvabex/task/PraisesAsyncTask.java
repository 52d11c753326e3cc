/*
 * Requests the owner's current page of praises for its photo on a worker thread. Here, unlike the
 * comments task, only the callback advances the page number.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class PraisesAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final PraisesTask owner;
	
	PraisesAsyncTask(PraisesTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestPraises(params);
	}

	protected Boolean requestPraises(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().requestPraises(owner.photo.getPid(),owner.page, owner.callback);
		return (true);
	}
}
