/*
 * Handles taps on a photo comment by passing that comment's id and a text to the detail view's
 * comment callback.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Comment;
import com.brividor.R;

class PhotoDetailCommentClickListener implements AdapterView.OnItemClickListener {
    final PhotoDetailView photoDetailView;

    PhotoDetailCommentClickListener(PhotoDetailView photoDetailView) {
        this.photoDetailView = photoDetailView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        Comment comment = (Comment) parent.getItemAtPosition(position);
        // Null items are skipped.
        if (comment != null) {
            String temp = photoDetailView.context.getString(R.string.photodetail_comment_temp);
            // The text is the photodetail_comment_temp string followed directly by the comment's
            // rname, with no separator added.
            photoDetailView.commentCallback.sendComment(comment.getCid(), temp + comment.getRname());
        }
    }
}
