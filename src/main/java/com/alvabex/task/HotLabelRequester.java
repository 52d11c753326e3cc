/*
 * Requests hot labels once. The constructor builds a HotLabelTask and a HotLabelCallback, and
 * requestHotLabels runs that task, which reads the callback from this object when it runs.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class HotLabelRequester {
    public static final String TAG = "RequestHotLabelTask";
    private AsyncTask<Integer, Integer, Boolean> requestTask;
    private Context context;

    TouristAwareCallback callback;

    public HotLabelRequester(Context context) {
        requestTask = new HotLabelTask(this);
        this.context = context;
        initCallback();
    }

    private void initCallback() {
        callback = new HotLabelCallback(this, context);
    }

    public void requestHotLabels() {
        // Runs the task built in the constructor; a second call throws IllegalStateException.
        requestTask.execute();
    }
}
