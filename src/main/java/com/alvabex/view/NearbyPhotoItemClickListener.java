/*
 * Opens the photo detail screen for a tapped nearby photo by wrapping that one photo in a one-item
 * PhotoSet.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class NearbyPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyPhotoView nearbyPhotoView;

    NearbyPhotoItemClickListener(NearbyPhotoView nearbyPhotoView) {
        this.nearbyPhotoView = nearbyPhotoView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view,
                            final int position,
                            final long id) {
        // Adapter items are PhotoItem wrappers, and only their photo field is used.
        GPSPhoto photo = ((NearbyPhotoView.PhotoItem) parent.getItemAtPosition(position)).photo;
        List<GPSPhoto> photoList = new ArrayList<GPSPhoto>();
        photoList.add(photo);
        // The set copies gid, name, uid and url from the photo, so the detail screen treats it as
        // a set of its own.
        PhotoSet photoSet = new PhotoSet();
        photoSet.setGid(photo.getGid());
        photoSet.setList(photoList);
        photoSet.setName(photo.getName());
        photoSet.setUid(photo.getUid());
        photoSet.setUrl(photo.getUrl());
        // Index 0 points at the only photo in the list.
        PhotoDetailActivity.start(nearbyPhotoView.context, photoSet, 0);
    }
}
