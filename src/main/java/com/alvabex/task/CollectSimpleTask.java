/*
 * Wraps one collect request: the constructor stores the user id and the caller's callback.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

public class CollectSimpleTask {
	public static final String TASK_NAME = "CollectTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	String userId;
	TouristAwareCallback callback;

	public CollectSimpleTask(Context context, String tid, TouristAwareCallback callback) {
		super();
		asyncTask = new CollectSimpleAsyncTask(this);
		this.context = context;
		this.userId = tid;
		this.callback = callback;
	}

	/**
	 * The AsyncTask is built once in the constructor, so start works once; a second execute throws
	 * IllegalStateException.
	 */
	public void start() {
		asyncTask.execute();
	}

}
