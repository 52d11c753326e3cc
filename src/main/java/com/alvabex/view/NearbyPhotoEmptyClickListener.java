/*
 * Click listener for the nearby photo empty view. Its onClick body is empty, so a click there does
 * nothing.
 */
package com.alvabex.view;

import android.view.View;

class NearbyPhotoEmptyClickListener implements View.OnClickListener {
    final NearbyPhotoView nearbyPhotoView;

    NearbyPhotoEmptyClickListener(NearbyPhotoView nearbyPhotoView) {
        this.nearbyPhotoView = nearbyPhotoView;
    }

    @Override
    public void onClick(final View v) {

    }
}
