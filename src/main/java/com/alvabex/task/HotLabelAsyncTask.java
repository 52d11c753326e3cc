/*
 * Requests hot label photos for the owner's keyword, label and page on a worker thread. It then
 * increments the page number, so the owner's next start asks for the following page.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class HotLabelAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
	final HotLabelTask2 owner;
	
	HotLabelAsyncTask(HotLabelTask2 owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return fetchHotLabels(params);
	}

	protected Boolean fetchHotLabels(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().requestHotLabelPhotos(owner.keyword, owner.label, owner.page, owner.callback);
		owner.page.no++;
		return (true);
	}
}
