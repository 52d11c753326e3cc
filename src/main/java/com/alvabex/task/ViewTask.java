/*
 * Background step passing the owner's key and logging callback to the photo service's view call.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ViewTask extends AsyncTask<Integer, Integer, Boolean> {
	ViewTask(ViewRequest owner) {
		this.owner = owner;
	}
	
	final ViewRequest owner;

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().view(owner.key, owner.callback);
		return true;
	}
}
