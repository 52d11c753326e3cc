/* Stand-in for the Baidu Map SDK's MapStatus: the map's centre and zoom level (kept within the SDK's 3..19). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 19;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
