/*
 * Holds a callback and one BackgroundCallAsyncTask built around this loader. loadTreasure executes
 * that task, so it can be called only once per instance, because an AsyncTask runs only once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class TreasureLoader {
    public static final String TAG = "MyTreasureTask";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    TouristAwareCallback callback;

    public TreasureLoader(Context context, final TouristAwareCallback callback) {
        loadTask = new BackgroundCallAsyncTask(this);
        this.context = context;
        this.callback = callback;
    }

    public void loadTreasure() {
        loadTask.execute();
    }
}
