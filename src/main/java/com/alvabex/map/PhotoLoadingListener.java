package com.alvabex.map;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

class PhotoLoadingListener extends com.a.a.b.f.d
{

    final AlvaBexMapView mapView;
    final AlvaBexMapView.SmallPhotoFrame frame;
    final MapItem item;

    @Override
    public void b(String s, View view)
    {
        super.b(s, view);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        frame.setCount(0);
        LatLng latlng = new LatLng(item.getLatitude(), item.getLongitude());
        mapView.addMarkerWithView(1, latlng, frame);
        super.a(s, view, bitmap);
    }

    @Override
    public void a(String s, View view, com.a.a.b.a.b_2 reason)
    {
        super.a(s, view, reason);
    }

    PhotoLoadingListener(AlvaBexMapView footgpsmapview, AlvaBexMapView.SmallPhotoFrame smallphotoframe, MapItem mapitem)
    {
        mapView = footgpsmapview;
        frame = smallphotoframe;
        item = mapitem;
    }
}
