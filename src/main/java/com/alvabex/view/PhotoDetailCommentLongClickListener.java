/*
 * Long-press handler for photo comments. It opens the comment actions when the signed-in uid owns
 * the current photo or matches the comment's ruid.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Comment;
import com.alvabex.sdk.account.SdkContext;

class PhotoDetailCommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final PhotoDetailView photoDetailView;

    PhotoDetailCommentLongClickListener(PhotoDetailView photoDetailView) {
        this.photoDetailView = photoDetailView;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Comment comment = (Comment) parent.getItemAtPosition(position);
        if (comment != null) {
            String uid = SdkContext.getInstance().session.uid;
            // The session uid and the comment's ruid are both dereferenced, so both must be set.
            if (uid.equals(photoDetailView.getCurrentPhoto().getUid()) || comment.getRuid().equals(uid)) {
                photoDetailView.showCommentActions(comment);
            }
        }
        // Returns false, which leaves the long press unconsumed.
        return false;
    }
}
