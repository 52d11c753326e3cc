/*
 * Bundles the photo, page, listener and context for a comments request. The constructor creates
 * the CommentsCallback after context is set. Each start builds a fresh CommentsAsyncTask, so start
 * can be called again to fetch successive pages through the shared Page.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.base.Page;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.GPSPhoto;

import java.util.List;

public class CommentsTask {
	private static final String TASK_NAME = "RequestGPSDetailsTask";

	Context context;
	CommentsListener listener;
	GPSPhoto photo;
	Page page;
	TouristAwareCallback callback;

	public CommentsTask(Context context, CommentsListener listener, Page page, GPSPhoto photo) {
		super();
		this.context = context;
		this.listener = listener;
		this.page = page;
		this.photo = photo;
		
		createCallback();
	}

	public void start() {
		CommentsAsyncTask commentsAsyncTask = new CommentsAsyncTask(this);
		commentsAsyncTask.execute();
	}
	
	private void createCallback() {
		callback = new CommentsCallback(this, context);
	}
	
	public static interface CommentsListener {
		public void onComments(String photoId, List<Comment> comments);
	}
}
