/*
 * Opens the homepage of the uid it was built with, using the adapter's context.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.HomepageActivity;

class NearbyPhotoClickListener implements View.OnClickListener {
    final NearbyPhotoAdapter adapter;
    final String uid;

    NearbyPhotoClickListener(NearbyPhotoAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        HomepageActivity.start(adapter.context, uid);
    }
}
