/* Stand-in for the Baidu Map SDK's Projection: converts between screen pixels of the map view and LatLng for the
 * current MapStatus, with a spherical Mercator projection (256-pixel world at zoom 0, doubling per level). */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double world = TILE_SIZE * Math.pow(2, status.zoom);
        double px = x(status.target.longitude) * world + point.x - width / 2.0;
        double py = y(status.target.latitude) * world + point.y - height / 2.0;
        return new LatLng(latitude(py / world), longitude(px / world));
    }

    public Point toScreenLocation(LatLng location) {
        double world = TILE_SIZE * Math.pow(2, status.zoom);
        double dx = (x(location.longitude) - x(status.target.longitude)) * world;
        double dy = (y(location.latitude) - y(status.target.latitude)) * world;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    // Mercator coordinates as fractions of the world: x from west (0) to east (1), y from north (0) to south (1)
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
