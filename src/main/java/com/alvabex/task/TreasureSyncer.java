/*
 * Runs a single treasure sync with the caller's callback. The task is built in the constructor, so
 * syncTreasure works once per instance, and a second call throws IllegalStateException.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class TreasureSyncer {
    public static final String TAG = "MyTreasureTask";

    private AsyncTask<Integer, Integer, Boolean> syncTask;
    private Context context;

    TouristAwareCallback callback;

    public TreasureSyncer(Context context, final TouristAwareCallback callback) {
        syncTask = new TreasureSyncTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void syncTreasure() {
        syncTask.execute();
    }
}
