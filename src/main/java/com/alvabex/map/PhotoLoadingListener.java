/*
 * Image-load listener that adds a small photo frame as a map marker at the item's position once
 * the thumbnail has loaded. Cancel and failure only call the base class, so in those cases no
 * marker is added.
 */
package com.alvabex.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener
{

    final AlvaBexMapView mapView;
    final AlvaBexMapView.SmallPhotoFrame frame;
    final MapItem item;

    @Override
    public void onLoadingCancelled(String s, View view)
    {
        super.onLoadingCancelled(s, view);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // Resets the frame's count to 0 before the frame becomes the marker.
        frame.setCount(0);
        LatLng latlng = new LatLng(item.getLatitude(), item.getLongitude());
        // The marker is added only after loading completes, so a photo that never loads never gets
        // a marker.
        mapView.addMarkerWithView(1, latlng, frame);
        super.onLoadingComplete(s, view, bitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason reason)
    {
        super.onLoadingFailed(s, view, reason);
    }

    PhotoLoadingListener(AlvaBexMapView footgpsmapview, AlvaBexMapView.SmallPhotoFrame smallphotoframe, MapItem mapitem)
    {
        mapView = footgpsmapview;
        frame = smallphotoframe;
        item = mapitem;
    }
}
