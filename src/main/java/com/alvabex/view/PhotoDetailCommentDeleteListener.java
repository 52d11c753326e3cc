/*
 * Dialog button listener bound to one comment. Any button that reaches it calls resendComment on
 * the detail view with that comment, because which is not read.
 */
package com.alvabex.view;

import android.content.DialogInterface;

import com.alvabex.common.model.Comment;

class PhotoDetailCommentDeleteListener implements DialogInterface.OnClickListener {
    final PhotoDetailView photoDetailView;
    final Comment comment;

    PhotoDetailCommentDeleteListener(PhotoDetailView photoDetailView, Comment comment) {
        this.photoDetailView = photoDetailView;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        photoDetailView.resendComment(comment);
    }
}
