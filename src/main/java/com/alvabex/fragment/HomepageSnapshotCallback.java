/*
 * Finishes a map snapshot request: it always closes the loading dialog, then either logs a failure
 * or keeps the snapshot file name as the homepage's share content and shows its share layout.
 */
package com.alvabex.fragment;

import android.view.View;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.util.AppLog;

class HomepageSnapshotCallback implements AlvaBexMapView.SnapshotCallback {

    final HomepageFragment owner;
    final LoadingDialog popup;

    HomepageSnapshotCallback(HomepageFragment owner, LoadingDialog popup){
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onSnapshot(String fileName) {
        // Dismissed before the null check, so the dialog also closes when the snapshot fails.
        popup.dismiss();
        if (fileName == null) {
            AppLog.log("SNAPSHOT", "snapshot faild ");
        } else {
            owner.shareContent = fileName;
            owner.shareLayout.setVisibility(View.VISIBLE);
        }
    }
}
