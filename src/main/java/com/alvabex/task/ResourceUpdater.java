/*
 * Holds a resource version and a MobileBindListener callback, and start runs one
 * ResourceUpdateTask that sends them from a worker thread. Call start once per instance, as the
 * single task can execute only once.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;

import com.alvabex.common.model.ResourceVersion;
import com.alvabex.sdk.api.MobileBindListener;

public class ResourceUpdater {
	public ResourceUpdater(Context context, ResourceVersion version, MobileBindListener callback) {
		this.callback = callback;
		this.version = version;
	}
	
	private AsyncTask<Integer, Integer, Boolean> task = new ResourceUpdateTask(this);
	
	MobileBindListener callback;
	ResourceVersion version;
	
    public void start() {
    	task.execute();
    }
}
