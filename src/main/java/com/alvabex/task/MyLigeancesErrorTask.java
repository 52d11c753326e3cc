/*
 * Runs a single ligeance list request for one user and hands the result, including any RespError,
 * to MyLigeancesErrorListener. The constructor creates the AsyncTask and then, once context is
 * stored, the MyLigeancesErrorCallback. Start executes that one AsyncTask, so each instance runs
 * once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.MapGeo;
import com.alvabex.sdk.account.RespError;

import java.util.List;

public class MyLigeancesErrorTask {
	public static final String TASK_NAME = "RequestMyLigeancesTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	MyLigeancesErrorListener listener;
	String userId;
	TouristAwareCallback callback;

	public MyLigeancesErrorTask(Context context, MyLigeancesErrorListener listener, String tid) {
		super();
		asyncTask = new MyLigeancesErrorAsyncTask(this);
		this.context = context;
		this.listener = listener;
		this.userId = tid;
		
		createCallback();
	}

	public void start() {
		asyncTask.execute();
	}

	private void createCallback() {
		callback = new MyLigeancesErrorCallback(this, context);
	}

	public static interface MyLigeancesErrorListener {
		public void onMyLigeancesError(boolean is_suc, List<MapGeo> ligeances, RespError err);
	}
}
