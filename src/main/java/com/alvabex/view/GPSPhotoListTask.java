/*
 * Runs the owner's network photo fetch on a background thread; the returned true carries no
 * result.
 */
package com.alvabex.view;

import android.os.AsyncTask;

class GPSPhotoListTask extends AsyncTask<Integer, Void, Boolean> {
	final GPSPhotoTabView owner;

	GPSPhotoListTask(GPSPhotoTabView owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		owner.getGPSPhotoListByNetwork();
		return true;
	}

}
