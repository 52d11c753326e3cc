/*
 * Runs one ligeance page request for a user and delivers the list through MyLigeancesPageListener.
 * The constructor builds the AsyncTask, stores context and listener, then creates the
 * MyLigeancesPageCallback that needs both. Start can run the request only once per instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.MapGeo;

import java.util.List;

public class MyLigeancesPageTask {
	public static final String TASK_NAME = "RequestMyLigeancesTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	MyLigeancesPageListener listener;
	String userId;
	TouristAwareCallback callback;

	public MyLigeancesPageTask(Context context, MyLigeancesPageListener listener, String tid) {
		super();
		asyncTask = new MyLigeancesPageAsyncTask(this);
		this.context = context;
		this.listener = listener;
		this.userId = tid;
		
		createCallback();
	}

	public void start() {
		asyncTask.execute();
	}

	private void createCallback() {
		callback = new MyLigeancesPageCallback(this, context);
	}

	public static interface MyLigeancesPageListener {
		public void onMyLigeancesPage(boolean is_suc, List<MapGeo> ligeances);
	}
}
