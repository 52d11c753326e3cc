/*
 * Praise callback that updates the photo, its action widget and the detail view together.
 */
package com.alvabex.view;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.task.PraiseManager;

class PhotoDetailPraiseCallback implements PraiseManager.PraiseListener {
    final PhotoDetailView photoDetailView;
    final GPSPhoto photo;
    final com.alvabex.widget.PhotoActionWidget actionWidget;

    PhotoDetailPraiseCallback(PhotoDetailView photoDetailView, GPSPhoto photo, com.alvabex.widget.PhotoActionWidget actionWidget) {
        this.photoDetailView = photoDetailView;
        this.photo = photo;
        this.actionWidget = actionWidget;
    }

    @Override
    public void onPraiseAdded() {
        // When a praise is added, the photo and the widget get -1 and togglePraise gets false.
        // When one is removed, they get 1 and togglePraise gets true. The two handlers write
        // opposite pairs, so a change to one must be mirrored in the other.
        photo.ispraise = -1;
        actionWidget.setPraiseState(-1);
        photoDetailView.togglePraise(false);
    }

    @Override
    public void onPraiseRemoved() {
        photo.ispraise = 1;
        actionWidget.setPraiseState(1);
        photoDetailView.togglePraise(true);
    }
}
