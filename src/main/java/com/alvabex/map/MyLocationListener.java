/*
 * Pushes the device's current position onto the map's my-location layer after each successful
 * location update; POI results are ignored.
 */
package com.alvabex.map;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.location.GeoResultListener;
import com.alvabex.util.CurrentLocation;

import java.util.List;

class MyLocationListener
    implements GeoResultListener
{

    final AlvaBexMapView mapView;

    @Override
    public void onLocationUpdated(boolean flag)
    {
        // A failed update leaves the shown position as it was.
        if(!flag)
        {
            return;
        } else
        {
            // The coordinates come from the shared CurrentLocation fields, not from the callback,
            // so those fields must already hold the new fix when this runs.
            MyLocationData mylocationdata = (new MyLocationData.Builder()).direction(100F).latitude(CurrentLocation.latitude).longitude(CurrentLocation.longitude).build();
            mapView.setMyLocationData(mylocationdata);
            return;
        }
    }

    @Override
    public void onPoiResult(List<PoiInfo> list)
    {
    }

    MyLocationListener(AlvaBexMapView footgpsmapview)
    {
        mapView = footgpsmapview;
    }
}
