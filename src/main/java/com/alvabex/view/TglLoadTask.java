/*
 * Asks the SDK, off the UI thread, for a group page using the view's typeId, page and
 * requestCallback; the reply goes to that callback, and the task itself always returns true.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TglLoadTask extends AsyncTask<Integer, Object, Boolean> {
    final TglDetailView view;

    TglLoadTask(TglDetailView view) {
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        AlvabexSdk.getClient().getApi().loadTglPage(
                this.view.typeId, this.view.page, this.view.requestCallback);
        return true;
    }
}
