/*
 * Sends a view for one key: the constructor builds a logging callback, and start runs one ViewTask
 * in the background. Call start once per instance, as the task cannot execute twice.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class ViewRequest {
	public static final String TAG = "ViewTask";
	public ViewRequest(Context context, String key) {
		this.context = context;
		this.key = key;
		createCallback();
	}
	
	private Context context;
	private AsyncTask<Integer, Integer, Boolean> task = new ViewTask(this);
	String key;
	TouristAwareCallback callback;
	
	public void start() {
		task.execute();
	}
	
	private void createCallback() {
		callback = new ViewCallback(this, context);
	}
}
