/*
 * Submits a Report with a callback through ReportSubmitTask. The task is built in the constructor
 * and reads report and callback from this object, so submitReport works once per instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.Report;

public class ReportSubmitter {
    public static final String TAG = "ReportTask";

    private AsyncTask<Integer, Integer, Boolean> submitTask;
    private Context context;
    Report report;

    TouristAwareCallback callback;

    public ReportSubmitter(Context context, Report report, final TouristAwareCallback callback) {
        submitTask = new ReportSubmitTask(this);
        this.context = context;
        this.report = report;
        this.callback = callback;
    }

    public void submitReport() {
        submitTask.execute();
    }
}
