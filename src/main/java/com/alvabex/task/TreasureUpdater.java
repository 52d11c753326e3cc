/*
 * Runs a single treasure update for the given key with the caller's callback. The task is built in
 * the constructor and reads key and callback from this object, so updateTreasure works once per
 * instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class TreasureUpdater {
    public static final String TAG = "MyTreasureTask";

    private AsyncTask<Integer, Integer, Boolean> updateTask;
    private Context context;

    TouristAwareCallback callback;
    String key;

    public TreasureUpdater(Context context, String key, final TouristAwareCallback callback) {
        updateTask = new TreasureUpdateTask(this);
        this.context = context;
        this.callback = callback;
        this.key = key;
    }

    public void updateTreasure() {
        updateTask.execute();
    }
}
