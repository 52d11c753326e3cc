/*
 * Uploads the owner's photos as one named photo set on a worker thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.common.model.PhotoSet;
import com.alvabex.sdk.AlvabexSdk;

class UpLoadAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	
	final UpLoadTask owner;

	UpLoadAsyncTask(UpLoadTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return uploadPhotos(params);
	}

	protected Boolean uploadPhotos(Integer... params) {
		// The set is built at run time from the owner's current name and photo list, then passed
		// to the upload call with the owner's callback.
		PhotoSet photoSet = new PhotoSet();
		photoSet.setName(owner.setName);
		photoSet.setList(owner.photos);
		AlvabexSdk.getClient().getPhotoService().uploadPhotoSet(photoSet, owner.callback);
		return (true);
	}
}
