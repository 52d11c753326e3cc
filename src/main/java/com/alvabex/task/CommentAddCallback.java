/*
 * Handles the reply to an add-comment request: errors are only logged, and on success the
 * "comment" entry is passed to the owner's handler so the listener gets it on that handler's
 * thread.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.Message;

import com.alvabex.common.model.Comment;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class CommentAddCallback extends TouristAwareCallback {
	CommentAddCallback(CommentRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	final CommentRequest owner;
	
	@Override
	public void onError(RespError error) {
        AppLog.log(CommentRequest.TAG, "addCallback NetRequestCallback onError: " + error.toString());
    }

    @Override
	public void onSuccess(Map<String, Object> datas) {
    	AppLog.log(CommentRequest.TAG, "addCallback NetRequestCallback onSuccess: " + datas.toString());
    	Comment m = (Comment) datas.get("comment");
    	// A pooled Message targeting the owner's handler; what picks the add branch in
    	// CommentHandler and obj carries the Comment.
    	Message msg = owner.handler.obtainMessage();
        msg.what = CommentRequest.WHAT_ADD_COMMENT;
        msg.obj = m;
        owner.handler.sendMessage(msg);
    }
}
