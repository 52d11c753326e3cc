/*
 * Background step calling the SDK client's report with the owner's callback, which alone carries
 * the outcome.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class ReportTask extends AsyncTask<Integer, Integer, Boolean> {
	ReportTask(ReportRequest owner) {
		this.owner = owner;
	}
	final ReportRequest owner;
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().report(owner.callback);
		return true;
	}
}
