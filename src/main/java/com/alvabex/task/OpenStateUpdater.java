/*
 * Holds a key and a reply callback for an open-state update, and start runs one
 * OpenStateUpdateTask with them.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class OpenStateUpdater {
	public static final String TAG = "UpdateOpenStateTask";
	public OpenStateUpdater(Context context, String key, TouristAwareCallback callback) {
		this.context = context;
		this.callback = callback;
		this.key = key;
	}
	
	private Context context;
	private AsyncTask<Integer, Integer, Boolean> task = new OpenStateUpdateTask(this);
	
	String key;
	TouristAwareCallback callback;
	
	/**
	 * The task is built once and an AsyncTask executes only once, so a second start on the same
	 * instance throws IllegalStateException.
	 */
	public void start() {
		task.execute();
	}
}
