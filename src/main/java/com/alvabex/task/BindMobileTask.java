/*
 * Background step that passes the owner's code, mobile and callback to the SDK client's
 * bindMobile; the outcome reaches the caller only through that callback.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class BindMobileTask extends AsyncTask<Integer, Integer, Boolean> {
	BindMobileTask(BindMobileRequest owner) {
		this.owner = owner;
	}
	
	final BindMobileRequest owner;

	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().bindMobile(owner.code, owner.mobile, owner.callback);
		return true;
	}
}
