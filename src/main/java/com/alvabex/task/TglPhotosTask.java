/*
 * Stores a user id and a MobileBindListener and runs a single TglPhotosAsyncTask on start. Because
 * that task is created in the constructor, a second start fails.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.api.MobileBindListener;

public class TglPhotosTask {
	public static final String TASK_NAME = "TglPhotosTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	MobileBindListener service; 
	String userId;

	public TglPhotosTask(String userId, MobileBindListener service) {
		super();
		asyncTask = new TglPhotosAsyncTask(this);
		this.service = service;
		this.userId = userId;
	}

	public void start() {
		asyncTask.execute();
	}
}
