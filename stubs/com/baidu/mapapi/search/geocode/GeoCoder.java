/* Stand-in for the Baidu Map SDK's GeoCoder, reverse geocoding only. With no map data on this host, it derives the
 * answer from the location itself: province, city and district name the 1-degree, 0.1-degree and 0.01-degree
 * cells holding it, the address adds the exact coordinates, and the POIs are the nearest 0.001-degree grid point
 * and its four neighbours. The result reaches the listener on the main thread, as the SDK's does. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private static final double POI_STEP = 0.001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = reverse(option.location);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult reverse(LatLng location) {
        ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
        parts.province = "Province " + cell(location.latitude, location.longitude, 0);
        parts.city = "City " + cell(location.latitude, location.longitude, 1);
        parts.district = "District " + cell(location.latitude, location.longitude, 2);
        List<PoiInfo> pois = new ArrayList<>();
        double[][] offsets = {{0, 0}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}};
        for (double[] offset : offsets) {
            double lat = Math.round(location.latitude / POI_STEP + offset[0]) * POI_STEP;
            double lng = Math.round(location.longitude / POI_STEP + offset[1]) * POI_STEP;
            PoiInfo poi = new PoiInfo();
            poi.name = "Place " + cell(lat, lng, 3);
            poi.city = "City " + cell(lat, lng, 1);
            poi.location = new LatLng(lat, lng);
            poi.address = poi.city + ", District " + cell(lat, lng, 2) + ", " + cell(lat, lng, 3);
            pois.add(poi);
        }
        String address = parts.province + ", " + parts.city + ", " + parts.district + ", "
                + cell(location.latitude, location.longitude, 5);
        return new ReverseGeoCodeResult(address, parts, pois);
    }

    // the grid cell holding a point at the given number of decimals, e.g. "39.9N 116.4E"
    private static String cell(double latitude, double longitude, int decimals) {
        return truncate(Math.abs(latitude), decimals) + (latitude < 0 ? "S " : "N ")
                + truncate(Math.abs(longitude), decimals) + (longitude < 0 ? "W" : "E");
    }

    private static String truncate(double value, int decimals) {
        double unit = Math.pow(10, -decimals);
        return String.format(Locale.US, "%." + decimals + "f", Math.floor(value / unit + 1e-9) * unit);
    }
}
