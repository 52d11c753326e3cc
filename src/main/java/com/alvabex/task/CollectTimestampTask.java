/*
 * Holds the user id, page and caller's callback for a timestamped collects request, and runs it
 * once through start.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class CollectTimestampTask {
	public static final String TASK_NAME = "CollectTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	Page page;
	String userId;
	TouristAwareCallback callback;

	public CollectTimestampTask(Context context, String tid, Page page, TouristAwareCallback callback) {
		super();
		asyncTask = new CollectTimestampAsyncTask(this);
		this.context = context;
		this.userId = tid;
		this.callback = callback;
		// Keeps the caller's own Page object, which the background task reads only when it runs.
		this.page = page;
	}

	public void start() {
		asyncTask.execute();
	}

}
