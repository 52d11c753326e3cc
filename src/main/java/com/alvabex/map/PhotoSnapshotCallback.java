/*
 * Receives the saved map snapshot path. It closes the loading dialog, and on success it stores the
 * path in the photo-map activity and shows that activity's share panel.
 */
package com.alvabex.map;

import android.view.View;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.util.AppLog;

class PhotoSnapshotCallback
    implements AlvaBexMapView.SnapshotCallback
{

    final LoadingDialog popup;
    final ShowPhotoInMapActivity activity;

    @Override
    public void onSnapshot(String path)
    {
        popup.dismiss();
        // A null path means saving failed; this only logs, and the share panel stays hidden.
        if(path == null)
        {
            AppLog.log("SNAPSHOT", (new StringBuilder("snapshot faild ")).toString());
        } else
        {
            activity.snapshotPath = path;
            activity.shareLayout.setVisibility(View.VISIBLE);
            return;
        }
    }

    PhotoSnapshotCallback(ShowPhotoInMapActivity showphotoinmapactivity, LoadingDialog loadingdialog)
    {
        activity = showphotoinmapactivity;
        popup = loadingdialog;
    }
}
