/*
 * Holds the keyword, label, page and the caller's callback for hot label photo requests, and can
 * be started repeatedly.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class HotLabelTask2 {
	public static final String TASK_NAME = "RequestHotLabelTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	Page page;
	TouristAwareCallback callback; 
	String label, keyword;

	public HotLabelTask2(String keyword, Context context, String label, Page page, TouristAwareCallback callback) {
		asyncTask = new HotLabelAsyncTask(this);
		this.context = context;
		this.label = label;
		this.page = page;
		this.callback = callback;
		this.keyword = keyword;
	}

	public void start() {
		// An AsyncTask runs only once, so an instance that is no longer PENDING is replaced before
		// execute; the first start uses the constructor's instance.
		if (asyncTask.getStatus() != AsyncTask.Status.PENDING) {
			asyncTask = new HotLabelAsyncTask(this);
		}
		asyncTask.execute();
	}
}
