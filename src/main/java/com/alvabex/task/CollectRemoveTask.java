/*
 * Background step that asks the photo service to remove the collect for the owner's photo id,
 * reporting through the owner's removeCallback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CollectRemoveTask extends AsyncTask<Integer, Integer, Boolean> {
	CollectRemoveTask(CollectRequest owner) {
		this.owner = owner;
	}
	final CollectRequest owner;
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().removeCollect(owner.photoId, owner.removeCallback);
		return true;
	}
}
