/*
 * Runs a single treasure removal with the caller's callback. The task is built in the constructor,
 * so removeTreasure works once per instance, and a second call throws IllegalStateException.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class TreasureRemover {
    public static final String TAG = "MyTreasureTask";

    private AsyncTask<Integer, Integer, Boolean> syncTask;
    private Context context;

    TouristAwareCallback callback;

    public TreasureRemover(Context context, final TouristAwareCallback callback) {
        syncTask = new TreasureRemoveTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void removeTreasure() {
        syncTask.execute();
    }
}
