/*
 * Location callback for one NewFindListLayout entry. On success it launches the activity for the
 * position stored at creation. On failure it shows a long toast.
 */
package com.alvabex.view;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.location.GeoResultListener;
import com.brividor.R;

import java.util.List;

class NewFindListGeoCallback implements GeoResultListener {
    final NewFindListLayout layout;

    /**
     * Stored at construction, so the callback knows which entry to launch once the location
     * arrives.
     */
    final int position;

    NewFindListGeoCallback(NewFindListLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onPoiResult(final List<PoiInfo> poiInfoList) {
        //Do nothing
    }

    @Override
    public void onLocationResult(final boolean success) {
        if (success) {
            layout.launchActivity(position);
        } else {
            Toast.makeText(layout.context, R.string.publish_camera_getgeo_faild, Toast.LENGTH_LONG).show();
        }
    }
}
