/*
 * Runs a single treasure fetch with the caller's callback. The task is built in the constructor,
 * so fetchTreasure works once per instance, and a second call throws IllegalStateException.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class TreasureFetcher {
    public static final String TAG = "MyTreasureTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    TouristAwareCallback callback;

    public TreasureFetcher(Context context, final TouristAwareCallback callback) {
        loadTask = new TreasureFetchTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void fetchTreasure() {
        loadTask.execute();
    }
}
