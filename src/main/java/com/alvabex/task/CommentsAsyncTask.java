/*
 * Asks the SDK photo service, on a background thread, for one page of comments on the owner's
 * photo, passing along the owner's callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CommentsAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final CommentsTask owner;
	
	CommentsAsyncTask(CommentsTask owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return requestComments(params);
	}

	/**
	 * The params are ignored; photo, page and callback are all read from the owner when this runs.
	 */
	protected Boolean requestComments(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().requestComments(owner.photo.getPid(),owner.page, owner.callback);
		// Returns true whatever the request's outcome.
		return (true);
	}
}
