/*
 * Worker for TotalCountLoader that sends the owner's pageKey and callback to the collect API's
 * requestTotal on a background thread.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TotalCountLoadTask extends AsyncTask<Integer, Integer, Boolean> {
    final TotalCountLoader owner;

    TotalCountLoadTask(TotalCountLoader totalCountLoader) {
        super();
        owner = totalCountLoader;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getCollectApi().requestTotal(owner.pageKey, owner.callback);
        return Boolean.valueOf(true);
    }
}
