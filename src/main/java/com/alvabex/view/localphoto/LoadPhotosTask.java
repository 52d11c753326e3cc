/*
 * Runs the owning view's local photo scan off the UI thread, then on the UI thread tells the
 * owner's adapter that its list changed so the grid redraws.
 */
package com.alvabex.view.localphoto;

import android.os.AsyncTask;

class LoadPhotosTask extends AsyncTask<Integer, Integer, Boolean> {

	final LocalPhotoBrividorView owner;

	LoadPhotosTask(LocalPhotoBrividorView view) {
		owner = view;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		owner.loadLocalPhotos();
		return null;
	}
	
	@Override
    protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
        owner.adapter.notifyDataSetChanged();
    }
}
