/*
 * Worker for TreasureSyncer that, on a background thread, calls the treasure API's syncTreasure
 * with the owner's callback and returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TreasureSyncTask extends AsyncTask<Integer, Integer, Boolean> {
    final TreasureSyncer owner;

    TreasureSyncTask(TreasureSyncer treasureSyncer) {
        super();
        owner = treasureSyncer;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getTreasureApi().syncTreasure(owner.callback);
        return Boolean.valueOf(true);
    }
}
