/*
 * Opens the photo detail screen for a tapped list item by wrapping that one photo in a new
 * PhotoSet that copies its gid, name, uid and url.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    final TabBaseView view;

    PhotoItemClickListener2(TabBaseView view) {
        this.view = view;
    }

    /**
     * The view parameter hides the field, so the field is reached as this.view below.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's items must be GPSPhoto objects, or the cast fails.
        GPSPhoto photo = (GPSPhoto) parent
                .getItemAtPosition(position);

        // A one-element list, so index 0 passed below is this photo.
        List<GPSPhoto> gpsPhotoList = new ArrayList<>();
        gpsPhotoList.add(photo);
        PhotoSet photoSet = new PhotoSet();
        photoSet.setGid(photo.getGid());
        photoSet.setList(gpsPhotoList);
        photoSet.setName(photo.getName());
        photoSet.setUid(photo.getUid());
        photoSet.setUrl(photo.getUrl());

        // gothrough photo detail
        PhotoDetailActivity.start(this.view.context, photoSet, 0);
    }
}
