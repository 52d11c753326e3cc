/*
 * Bundles the context, listener, photo and a shared Page for praise requests. The PraisesCallback
 * is created after context is stored. Each start builds a new PraisesAsyncTask, so start may be
 * repeated; the page number moves forward only when a non-empty page arrives.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Praise;

import java.util.List;

public class PraisesTask {
	private static final String TASK_NAME = "RequestPhotoPraisesTask";

	Context context;
	PraisesListener listener;
	GPSPhoto photo;
	Page page;
	TouristAwareCallback callback;

	public PraisesTask(Context context, PraisesListener listener, Page page, GPSPhoto photo) {
		super();
		this.context = context;
		this.listener = listener;
		this.page = page;
		this.photo = photo;
		
		createCallback();
	}

	public void start() {
		PraisesAsyncTask commentsAsyncTask = new PraisesAsyncTask(this);
		commentsAsyncTask.execute();
	}
	
	private void createCallback() {
		callback = new PraisesCallback(this, context);
	}
	
	public static interface PraisesListener {
		public void onPraises(String photoId, List<Praise> praises);
	}
}
