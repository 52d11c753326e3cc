/*
 * Follow callback that copies the follow result onto the fans state of the photo action widget.
 */
package com.alvabex.view;

import com.alvabex.task.ConcernTask2;

class PhotoDetailFansCallback implements ConcernTask2.ConcernCallback {
    final PhotoDetailView photoDetailView;
    final com.alvabex.widget.PhotoActionWidget actionWidget;

    PhotoDetailFansCallback(PhotoDetailView photoDetailView, com.alvabex.widget.PhotoActionWidget actionWidget) {
        this.photoDetailView = photoDetailView;
        this.actionWidget = actionWidget;
    }

    @Override
    public void onFollowed(boolean isCancel) {
        // The state is 1 after following and 0 after unfollowing, and isCancel is not read in
        // either case.
        actionWidget.setFansState(1);
    }

    @Override
    public void onUnfollowed(boolean isCancel) {
        actionWidget.setFansState(0);
    }
}
