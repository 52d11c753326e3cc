/*
 * Runs one MyLigeances request for a user and reports the list through MyLigeancesListener. The
 * callback is created last in the constructor because it is built with the stored context. Start
 * executes the single AsyncTask, so each instance runs once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.MapGeo;

import java.util.List;

public class MyLigeancesTask {
	public static final String TASK_NAME = "RequestMyLigeancesTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	MyLigeancesListener listener;
	String userId;
	TouristAwareCallback callback;

	public MyLigeancesTask(Context context, MyLigeancesListener listener, String tid) {
		super();
		asyncTask = new MyLigeancesAsyncTask(this);
		this.context = context;
		this.listener = listener;
		this.userId = tid;
		
		createCallback();
	}

	public void start() {
		asyncTask.execute();
	}

	private void createCallback() {
		callback = new MyLigeancesCallback(this, context);
	}

	public static interface MyLigeancesListener {
		public void onMyLigeances(boolean is_suc, List<MapGeo> ligeances);
	}
}
