/*
 * Collect callback that keeps the photo's iscollect flag and the action widget's favour state in
 * step.
 */
package com.alvabex.view;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.task.CollectRequest;

class PhotoDetailFavourCallback implements CollectRequest.CollectListener {
    final PhotoDetailView photoDetailView;
    final GPSPhoto photo;
    final com.alvabex.widget.PhotoActionWidget actionWidget;

    PhotoDetailFavourCallback(PhotoDetailView photoDetailView, GPSPhoto photo, com.alvabex.widget.PhotoActionWidget actionWidget) {
        this.photoDetailView = photoDetailView;
        this.photo = photo;
        this.actionWidget = actionWidget;
    }

    @Override
    public void onAdded() {
        // Adding sets both to 1, and removing sets both to -1 rather than 0.
        photo.iscollect = 1;
        actionWidget.setFavourSate(1);
    }

    @Override
    public void onRemoved() {
        photo.iscollect = -1;
        actionWidget.setFavourSate(-1);
    }
}
