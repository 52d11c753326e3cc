/*
 * Background step passing the owner's key and callback to the setting service's updateOpenState;
 * the reply arrives only through that callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class OpenStateUpdateTask extends AsyncTask<Integer, Integer, Boolean> {
	OpenStateUpdateTask(OpenStateUpdater owner) {
		this.owner = owner;
	}
	
	final OpenStateUpdater owner;

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getSettingService().updateOpenState(owner.key, owner.callback);
		return true;
	}
}
