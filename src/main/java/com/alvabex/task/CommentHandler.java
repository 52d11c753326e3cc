/*
 * Delivers comment replies on the looper of the thread that built the owning CommentRequest: add
 * messages carry a Comment, remove messages carry the removed comment's id, turned to text before
 * it reaches the listener.
 */
package com.alvabex.task;

import android.os.Handler;
import android.os.Message;

import com.alvabex.common.model.Comment;

class CommentHandler extends Handler {
	CommentHandler(CommentRequest owner) {
		this.owner = owner;
	}
	
	final CommentRequest owner;
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case CommentRequest.WHAT_ADD_COMMENT:
        	Comment m = (Comment) msg.obj;
        	owner.listener.onCommentAdded(m);
		break;
        
        case CommentRequest.WHAT_REMOVE_COMMENT:
        	String cid = msg.obj.toString();
        	owner.listener.onCommentRemoved(cid);
        	break;
        }
        super.handleMessage(msg);
    }
}
