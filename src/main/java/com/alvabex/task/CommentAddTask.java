/*
 * Background step sending the owner's comment to the photo service's addComment, with the owner's
 * addCallback receiving the reply.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CommentAddTask extends AsyncTask<Integer, Integer, Boolean> {
	CommentAddTask(CommentRequest owner) {
		this.owner = owner;
	}
	final CommentRequest owner;
	
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().addComment(owner.comment, owner.addCallback);
		return true;
	}
}
