/*
 * Background step asking the photo service to remove the comment whose id the owner's comment
 * holds, with the owner's removeCallback receiving the reply.
 */
package com.alvabex.task;

import android.os.AsyncTask;

import com.alvabex.sdk.AlvabexSdk;

class CommentRemoveTask extends AsyncTask<Integer, Integer, Boolean> {
	CommentRemoveTask(CommentRequest owner) {
		this.owner = owner;
	}
	final CommentRequest owner;
	@Override
	protected Boolean doInBackground(Integer... params) {
		AlvabexSdk.getClient().getPhotoService().removeComment(owner.comment.getCid(), owner.removeCallback);
		return true;
	}
}
