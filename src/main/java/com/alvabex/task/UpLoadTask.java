/*
 * Collects the photo list, set name and caller's callback for one photo set upload. The list is
 * held as the caller's reference and read only when the background work runs. The single AsyncTask
 * allows one start per instance.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.GPSPhoto;

import java.util.List;

public class UpLoadTask {
	public static final String TASK_NAME = "UpLoadTask";

	private AsyncTask<Integer, Integer, Boolean> asyncTask;

	private Context context;
	List<GPSPhoto> photos;
	TouristAwareCallback callback;
	String setName;
	

	public UpLoadTask(Context context, TouristAwareCallback callback, List<GPSPhoto> photos, String setName) {
		super();
		asyncTask = new UpLoadAsyncTask(this);
		this.context = context;
		this.photos = photos;
		this.callback = callback;
		this.setName = setName;
	}

	public void start() {
		asyncTask.execute();
	}

}
