/*
 * Background task that asks the social API for the Tgl photo page held in FindTglView.page and
 * sends the result to the view's requestCallback.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class FindTglLoadTask extends AsyncTask<Integer,Integer,Boolean> {
    final FindTglView tglView;
    
    FindTglLoadTask(final FindTglView view) {
        tglView = view;
    }
    
    @Override
    protected Boolean doInBackground(Integer... params) {
        AlvabexSdk.getClient().getSocialApi().getTglPhotos(null, tglView.page, tglView.requestCallback);
        // Always returns true; the real outcome arrives through requestCallback.
        return true;
    }
}
