/*
 * Background task that asks the label API for the users of the activity's hot label, by its type
 * and name and with a new Page; results arrive through the given callback.
 */
package com.alvabex.activity;

import android.os.AsyncTask;

import com.alvabex.common.base.Page;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.task.TouristAwareCallback;

class LabelUsersTask extends AsyncTask<Integer, Void, Boolean> {
	final LabelDetailActivity activity;
	final TouristAwareCallback callback;
	
	LabelUsersTask(LabelDetailActivity activity, TouristAwareCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		Page page = new Page();
		AlvabexSdk.getClient().getLabelApi().getLabelUsers(activity.hot.type, activity.hot.name, page, callback);
		// Returns true whatever happens; the outcome reaches only the callback.
		return true;
	}
}
