/*
 * Worker for TreasureUpdater that, on a background thread, calls the treasure API's updateTreasure
 * with the owner's key and callback and returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TreasureUpdateTask extends AsyncTask<Integer, Integer, Boolean> {
    final TreasureUpdater owner;

    TreasureUpdateTask(TreasureUpdater treasureUpdater) {
        super();
        owner = treasureUpdater;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getTreasureApi().updateTreasure(owner.key, owner.callback);
        return Boolean.valueOf(true);
    }
}
