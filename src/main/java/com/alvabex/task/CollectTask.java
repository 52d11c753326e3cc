/*
 * Requests the home statistic for one user and reports it through CollectListener. The constructor
 * builds the AsyncTask, stores context, then builds the CollectRequestCallback, which needs that
 * context.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.HomeStatistic;

public class CollectTask {
	public static final String TASK_NAME = "CollectTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	CollectListener listener;
	String userId;
	TouristAwareCallback callback;

	public CollectTask(Context context, CollectListener listener, String tid) {
		super();
		asyncTask = new CollectAsyncTask(this);
		this.context = context;
		this.listener = listener;
		this.userId = tid;
		
		createCallback();
	}

	/**
	 * Single use: the same AsyncTask instance cannot be executed twice.
	 */
	public void start() {
		asyncTask.execute();
	}

	private void createCallback() {
		callback = new CollectRequestCallback(this, context);
	}

	public static interface CollectListener {
		public void onCollected(boolean is_ok, HomeStatistic stat);
	}
	
	private static final String MY_KEY = "me";
}
