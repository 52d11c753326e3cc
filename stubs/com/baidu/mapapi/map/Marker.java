/* Stand-in for the Baidu Map SDK's Marker: an icon at a position on the map, with the z-index it was given. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final int zIndex;
    final Bitmap icon;

    Marker(LatLng position, int zIndex, Bitmap icon) {
        this.position = position;
        this.zIndex = zIndex;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
