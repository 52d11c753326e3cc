/*
 * Holds a ThirdPartyUser and the MobileBindListener for one bind call, and runs it on start. The
 * AsyncTask is created once in the constructor, so each instance can be started only once.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.common.model.ThirdPartyUser;
import com.alvabex.sdk.api.MobileBindListener;

public class ThirdPartyCollectTask {
	public static final String TASK_NAME = "CollectTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	ThirdPartyUser user;
	MobileBindListener service;

	public ThirdPartyCollectTask(ThirdPartyUser user, MobileBindListener service) {
		super();
		asyncTask = new ThirdPartyCollectAsyncTask(this);
		this.user = user;
		this.service = service;
	}

	public void start() {
		asyncTask.execute();
	}
}
