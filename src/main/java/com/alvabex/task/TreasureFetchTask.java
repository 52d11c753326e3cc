/*
 * Worker for TreasureFetcher that, on a background thread, calls the treasure API's fetchTreasure
 * with the owner's callback and returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TreasureFetchTask extends AsyncTask<Integer, Integer, Boolean> {
    final TreasureFetcher owner;

    TreasureFetchTask(TreasureFetcher treasureFetcher) {
        super();
        owner = treasureFetcher;
    }
    
    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getTreasureApi().fetchTreasure(owner.callback);
        return Boolean.valueOf(true);
    }
}
