/*
 * Item listener for the action menu of one comment. Only the first entry acts, asking the detail
 * view to confirm deleting that comment.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Comment;

class PhotoDetailCommentMenuItemListener implements AdapterView.OnItemClickListener {
    final PhotoDetailView photoDetailView;
    final Comment comment;

    PhotoDetailCommentMenuItemListener(PhotoDetailView photoDetailView, Comment comment) {
        this.photoDetailView = photoDetailView;
        this.comment = comment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // Any position other than 0 is ignored.
        if(position == 0){
            photoDetailView.confirmDeleteComment(comment);
        }
    }
}
