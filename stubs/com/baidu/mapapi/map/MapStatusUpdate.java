/* Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of centre and/or zoom, or a box to fit in the view,
 * that BaiduMap applies to its MapStatus. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    /** target null or zoom NaN keep the current value. */
    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            // largest zoom at which the box still fits the view (a single point fits at any zoom)
            double fit = Math.min(width / ((east - west) * Projection.TILE_SIZE),
                    height / ((south - north) * Projection.TILE_SIZE));
            LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            return new MapStatus(centre, (float) (Math.log(fit) / Math.log(2)));
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
