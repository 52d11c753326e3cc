/*
 * Location callback for the publish layout. On success it sends the current coordinates to the
 * location service, and in both cases it then opens the camera through start3.
 */
package com.alvabex.view;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.camera.CameraActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.location.GeoResultListener;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.CurrentLocation;

import java.util.List;

class PublishModeLocationCallback implements GeoResultListener {
    final PublishModeLayout layout;

    PublishModeLocationCallback(PublishModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPoiResult(final List<PoiInfo> poiInfoList) {
        //Do nothing
    }

    @Override
    public void onLocationResult(final boolean success) {
        if (success) {
            Geo geo = new Geo();
            geo.setLat(CurrentLocation.latitude);
            geo.setLon(CurrentLocation.longitude);
            // The second argument is null, and nothing here reads a result from this call.
            AlvabexSdk.getClient().getLocationService().updateLocation(geo, null);
        }
        // This call is outside the if, so the camera opens even when the location lookup failed.
        CameraActivity.start3(layout.context, true);
    }
}
