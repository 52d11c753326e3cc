/*
 * Background step passing the owner's resource version and callback to the net requester's
 * updateResource.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ResourceUpdateTask extends AsyncTask<Integer, Integer, Boolean> {
	ResourceUpdateTask(ResourceUpdater owner) {
		this.owner = owner;
	}
	final ResourceUpdater owner;
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getNetRequester().updateResource(owner.version, owner.callback);
		return true;
	}
}
