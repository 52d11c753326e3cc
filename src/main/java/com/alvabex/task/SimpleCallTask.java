/*
 * Starts a one-time refresh request that reports to the caller's callback. The AsyncTask is built
 * once, so start works once per instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class SimpleCallTask {

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	TouristAwareCallback callback;

	public SimpleCallTask(Context context, TouristAwareCallback callback) {
		super();
		asyncTask = new SimpleCallAsyncTask(this);
		this.callback = callback;
	}

	public void start() {
		asyncTask.execute();
	}

}
