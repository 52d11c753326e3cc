/*
 * Shows a map centred on the user's position and opens a chosen place. It starts from the
 * coordinates CurrentLocation already holds, asks for a fresh fix, and redraws the single marker
 * both when the map becomes ready and when a fix succeeds, so whichever comes last wins. A place
 * returned with request code 0 arrives in onActivityResult with its name and coordinates and is
 * passed to LigeanceDetailActivity.
 */
package com.alvabex.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.location.GeoResultListener;
import com.alvabex.util.CurrentLocation;
import com.brividor.R;

import java.util.List;

/**
 * 在地图上找地方：以当前位置为中心，“找附近”打开附近地点的列表，选中的地点打开它的领地
 */
public class FindLocationActivity extends BaseTitleActivity implements AlvaBexMapView.MapCallback, GeoResultListener {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ADDRESS = "address";

    /**
     * Zoom level used every time the map is moved to the marker.
     */
    private static final float ZOOM = 17;

    /**
     * Starts from cached coordinates so the map can be drawn before a new fix arrives.
     */
    LatLng location;
    private AlvaBexMapView mapView;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindLocationActivity.class);
        // SINGLE_TOP reuses this activity instead of stacking a second copy when it is already on
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_location);
        setBackButton(true);
        setTitle(R.string.find_concern_place_map_search);

        location = new LatLng(CurrentLocation.latitude, CurrentLocation.longitude);
        CurrentLocation.requestLocation(this, this);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        mapView = (AlvaBexMapView) findViewById(R.id.alvaBexMap);
        mapView.setOnMapCallback(this);
        findViewById(R.id.find_btn).setOnClickListener(new OpenLocationListListener(this));
    }

    @Override
    public void onLocationResult(boolean success) {
        if (success) {
            location = new LatLng(CurrentLocation.latitude, CurrentLocation.longitude);
            showLocation();
        }
    }

    @Override
    public void onPoiResult(List<PoiInfo> pois) {
    }

    private void showLocation() {
        if (location.latitude == -10086 && location.longitude == -10086) {
            // 还没有定位
            return;
        }
        // showLocation runs from both onMapReady and a successful fix; clearing first keeps
        // exactly one marker on the map.
        mapView.clearMarkers();
        mapView.addMarker(0, location);
        mapView.animateTo(location, ZOOM);
    }

    @Override
    public void onMapReady() {
        showLocation();
    }

    @Override
    public boolean onMarkerTap(BaiduMap baiduMap, Marker marker, MapItemGroup cluster) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 0 with RESULT_OK and data is handled; a cancelled pick
        // does nothing.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            Geo geo = new Geo();
            geo.setCoortype("1");
            // Missing coordinate extras fall back to the current location rather than 0.
            geo.setLat(data.getDoubleExtra("latitude", location.latitude));
            geo.setLon(data.getDoubleExtra("longitude", location.longitude));
            LigeanceDetailActivity.start(this, geo, null, data.getStringExtra(EXTRA_NAME), null, "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.pause();
    }

    @Override
    protected void onDestroy() {
        // The map view follows the activity lifecycle through resume, pause and destroy; here it
        // is released before the activity tears down.
        mapView.destroy();
        super.onDestroy();
    }

}
