/*
 * Fetches a total count for pageKey and shows it in the given TextView through TotalCountCallback.
 * refreshTotal starts a new TotalCountLoadTask on each call, so it can be repeated; the task reads
 * pageKey and callback from this object.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

public class TotalCountLoader {
    public static final String TAG = "CollectTask";
    private static final String TOTAL_KEY = "total";

    private AsyncTask<Integer, Integer, Boolean> loadTask;
    private Context context;

    TextView countView;
    TouristAwareCallback callback;
    String pageKey;

    public TotalCountLoader(Context context, String pageKey, TextView countView) {
        loadTask = new TotalCountLoadTask(this);
        this.context = context;
        this.countView = countView;
        this.pageKey = pageKey;
        // Runs after context is set, because the callback is built with that context.
        initCallback();
    }

    private void initCallback() {
        callback = new TotalCountCallback(this, this.context);
    }



    public void refreshTotal() {
        loadTask = new TotalCountLoadTask(this);
        loadTask.execute();
    }
}
