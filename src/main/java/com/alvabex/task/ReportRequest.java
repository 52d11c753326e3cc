/*
 * Holds a reply callback, and start runs one ReportTask so the report is sent from a worker
 * thread; call start once per instance, because the task cannot execute twice.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class ReportRequest {
	public static final String TAG = "ReportTask";
	public ReportRequest(Context context, TouristAwareCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	private Context context;
	private AsyncTask<Integer, Integer, Boolean> task = new ReportTask(this);
	TouristAwareCallback callback;
	
	public void start() {
		task.execute();
	}
}
