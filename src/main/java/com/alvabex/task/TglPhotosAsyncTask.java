/*
 * Requests the Tgl photos for the owner's user on a worker thread, passing the owner's
 * MobileBindListener to receive the result.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TglPhotosAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final TglPhotosTask owner;
	
	TglPhotosAsyncTask(TglPhotosTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestTglPhotos(params);
	}

	protected Boolean requestTglPhotos(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().requestTglPhotos(owner.userId, owner.service);
		return (true);
	}
}
