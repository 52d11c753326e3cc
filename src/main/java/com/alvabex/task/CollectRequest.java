/*
 * Lets a caller add or remove a collect on one photo: the constructor stores context, listener and
 * photo id and builds both reply callbacks, then startAdd or startRemove runs a background task
 * reading these package-private fields.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

public class CollectRequest {
	public interface CollectListener {
		void onAdded();
		void onRemoved();
	}
	
	private static final int WHAT_SET_VALUE = 0;
    private static final int WHAT_UNUSED = 1;
	public static final String TAG = "CollectTask";
	
	private static final String COLLECT_ID_KEY = "collectid";
	private static final String COLLECT_ACTION = "collect";
	
	public CollectRequest(Context context, CollectListener listener, String id) {
		this.context = context;
		this.listener = listener;
		this.photoId = id;
		
		initCallbacks();
	}
	private Context context;
	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so construct
	 * this request on a thread that has one.
	 */
	private Handler handler = new CollectHandler(this);
	private AsyncTask<Integer, Integer, Boolean> addTask = new CollectAddTask(this);
	private AsyncTask<Integer, Integer, Boolean> removeTask = new CollectRemoveTask(this);
	
	TouristAwareCallback addCallback;
	TouristAwareCallback removeCallback;
	
	TextView countView;
	String photoId;
	CollectListener listener;
	
	private void initCallbacks() {
		addCallback = new CollectAddCallback(this, context);
		removeCallback = new CollectRemoveCallback(this, context);
	}
	/**
	 * A new task each call, since an AsyncTask may execute only once; overlapping calls each send
	 * their own request.
	 */
	public void startAdd() {
		addTask = new CollectAddTask(this);
		addTask.execute();
	}
	
	public void startRemove() {
		removeTask = new CollectRemoveTask(this);
		removeTask.execute();
	}
}
