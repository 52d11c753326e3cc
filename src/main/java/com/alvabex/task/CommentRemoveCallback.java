/*
 * Handles the reply to a remove-comment request: errors are only logged, and success posts a
 * remove message to the owner's handler.
 */
package com.alvabex.task;

import android.content.Context;
import android.os.Message;

import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;

import java.util.Map;

class CommentRemoveCallback extends TouristAwareCallback {
	CommentRemoveCallback(CommentRequest owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	final CommentRequest owner;
	
	@Override
	public void onError(RespError error) {
        AppLog.log(CommentRequest.TAG, "removeCallback NetRequestCallback onError: " + error.toString());
    }

    @Override
	public void onSuccess(Map<String, Object> datas) {
    	AppLog.log(CommentRequest.TAG, "removeCallback NetRequestCallback onSuccess: " + datas.toString());
    	Message msg = owner.handler.obtainMessage();
        msg.what = CommentRequest.WHAT_REMOVE_COMMENT;
        // The id is read from the request's own comment at reply time, not from the server's
        // response map.
        msg.obj = owner.comment.getCid();
        owner.handler.sendMessage(msg);
    }
}
