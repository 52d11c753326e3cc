/*
 * Lets a caller add or remove one comment: the constructor stores context, listener and comment
 * and builds both reply callbacks, and startAdd or startRemove runs a fresh background task
 * reading these fields. Callbacks post results to the handler, which calls the listener.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.alvabex.common.model.Comment;

public class CommentRequest {
	public interface CommentListener {
		void onCommentRemoved(String removeComment);
		void onCommentAdded(Comment comment);
	}
	
	public static final String TAG = "CommentTask";
	// TODO: 删除评论的请求中消息的数据与其他消息类型不一致
	public static final int WHAT_ADD_COMMENT = 0;
	/**
	 * Message codes read by CommentHandler; the add and remove values must stay distinct or one
	 * branch takes both kinds.
	 */
	public static final int WHAT_REMOVE_COMMENT = 1;
	
	private static final String COMMENT_KEY = "comment";
	private static final String CID_KEY = "cid";
	
	public CommentRequest(Context context, CommentListener listener, Comment comment) {
		this.context = context;
		this.comment = comment;
		this.listener = listener;
		initCallbacks();
	}
	
	private Context context;
	/**
	 * Bound to the constructing thread's looper, so build the request on a thread that has one.
	 */
	Handler handler = new CommentHandler(this);
	Comment comment;
	CommentListener listener;
	
	TouristAwareCallback addCallback;
	TouristAwareCallback removeCallback;
	
	private AsyncTask<Integer, Integer, Boolean> addTask = new CommentAddTask(this);
	private AsyncTask<Integer, Integer, Boolean> removeTask = new CommentRemoveTask(this);
	
	private void initCallbacks() {
		addCallback = new CommentAddCallback(this, context);
		removeCallback = new CommentRemoveCallback(this, context);
	}
	
    public void startAdd() {
    	addTask = new CommentAddTask(this);
    	addTask.execute();
    }
    
    public void startRemove() {
    	removeTask = new CommentRemoveTask(this);
    	removeTask.execute();
    }
}
