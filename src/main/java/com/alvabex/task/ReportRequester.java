/*
 * Sends one report text through ReportSendTask, either as a single item or inside a list,
 * depending on singleMode. The task is created once, so sendReport works only once per instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class ReportRequester {
    public static final String TAG = "ReportTask";

    private AsyncTask<Integer, Integer, Boolean> sendTask;
    private Context context;

    String content;
    TouristAwareCallback callback;
    boolean singleMode = false;

    public ReportRequester(Context context, String content, final TouristAwareCallback callback, boolean singleMode) {
        sendTask = new ReportSendTask(this);
        this.context = context;
        this.content = content;
        this.callback = callback;
        this.singleMode = singleMode;
    }

    public void sendReport() {
        sendTask.execute();
    }

}
