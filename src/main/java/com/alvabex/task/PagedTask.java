/*
 * Keeps a user id and the caller's callback for a paged request that a ModelSyncTask executes.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.base.Page;

public class PagedTask {

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	String userId;
	TouristAwareCallback callback;
	private Page page;

	public PagedTask(Context context, String tid, TouristAwareCallback callback) {
		super();
		asyncTask = new ModelSyncTask(this);
		this.callback = callback;
		this.userId = tid;
	}

	public void start(int pageNo) {
		asyncTask.execute();
		// Start records pageNo as a new Page after calling execute on the single AsyncTask.
		page = new Page(pageNo);
	}
}
