/*
 * Worker for TreasureRemover that, on a background thread, calls the treasure API's removeTreasure
 * with the owner's callback and returns true.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class TreasureRemoveTask extends AsyncTask<Integer, Integer, Boolean> {
    final TreasureRemover owner;

    TreasureRemoveTask(TreasureRemover treasureRemover) {
        super();
        owner = treasureRemover;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        AlvabexSdk.getClient().getTreasureApi().removeTreasure(owner.callback);
        return Boolean.valueOf(true);
    }
}
