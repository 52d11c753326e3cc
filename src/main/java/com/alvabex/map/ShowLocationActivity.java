/*
 * Shows one photo, a photo set or a list of MapItems on an AlvaBexMapView. Each static starter
 * packs its input into Intent extras tagged with a type of 1, 2 or 3. onCreate rebuilds MapItems
 * from those extras and hands them to the map view. When the map finishes loading it zooms to fit
 * and draws small markers. A tap on a single-photo cluster opens the photo viewer, while a larger
 * cluster opens a photo list.
 */
package com.alvabex.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.activity.PhotoActivity;
import com.alvabex.activity.PhotoListActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class ShowLocationActivity extends BaseTitleActivity implements AlvaBexMapView.MapCallback {



    private ArrayList<MapItem> locations;
    private AlvaBexMapView mapView;
    private GeoCoder geoCoder;

    /**
     * Type 1: the photo goes in as a Serializable extra.
     */
    public static void startWithPhoto(Context context, GPSPhoto photo) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("photo", photo);

        context.startActivity(intent);
    }
    public static void startWithSet(Context context, PhotoSet set) {
        Intent intent = new Intent(context, ShowLocationActivity.class);
        intent.putExtra("type", 2);
        // onCreate reads this same "photset" key back.
        intent.putExtra("photset", set);

        context.startActivity(intent);
    }

    /**
     * A null list starts nothing; MapItem fields are split into parallel arrays so they can travel
     * as primitive and String array extras.
     */
    public static void startWithLocations(Context context, List<MapItem> locations) {
        if (locations != null) {
            int size = locations.size();
            String[] paths = new String[size];
            String[] names = new String[size];
            long[] ids = new long[size];
            long[] taks = new long[size];
            double[] latitudes = new double[size];
            double[] longitudes = new double[size];
            for (int i=0; i<size; i++) {
                MapItem item = locations.get(i);

                paths[i] = item.url;
                names[i] = item.title;
                ids[i] = item.id;
                // The item's index travels under "taks" and is read back in the same position for
                // the MapItem constructor.
                taks[i] = item.index;
                latitudes[i] = item.latLng.latitude;
                longitudes[i] = item.latLng.longitude;
            }
            Intent intent = new Intent(context, ShowLocationActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("paths", paths);
            intent.putExtra("names", names);
            intent.putExtra("ids", ids);
            intent.putExtra("taks", taks);
            intent.putExtra("latitudes", latitudes);
            intent.putExtra("longitudes", longitudes);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<MapItem> locations = new ArrayList<>();

        Intent intent = getIntent();
        // An unknown or missing type leaves the list empty.
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            GPSPhoto photo = (GPSPhoto) intent.getSerializableExtra("photo");

            // A photo without a geo yields no marker and no reverse geocode, so geoCoder stays
            // null.
            if (photo.getGeo() != null) {
                MapItem item = new MapItem(0, 0, photo.getUrl(), photo.getName(), photo.getGeo().getLat(), photo.getGeo().getLon());

                locations.add(item);

                geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new TitleGeoCodeListener(this));
                // The reverse-geocode result goes to TitleGeoCodeListener, which is given this
                // activity.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(item.getLatitude(), item.getLongitude())));
            }

        } else if (type == 2){
            PhotoSet set = (PhotoSet) intent.getSerializableExtra("photset");
            List<GPSPhoto> photos = set.getList();
            for (GPSPhoto photo: photos) {
                if (photo.getGeo() != null) {
                    MapItem item = new MapItem(0, 0, photo.getUrl(), photo.getName(), photo.getGeo().getLat(), photo.getGeo().getLon());
                    locations.add(item);
                }
            }
        } else if (type == 3) {
            String[] paths = intent.getStringArrayExtra("paths");
            String[] names = intent.getStringArrayExtra("names");
            long[] ids = intent.getLongArrayExtra("ids");
            long[] taks = intent.getLongArrayExtra("taks");
            double[] latitudes = intent.getDoubleArrayExtra("latitudes");
            double[] longitudes = intent.getDoubleArrayExtra("longitudes");

            // The loop is bounded by longitudes, and the other arrays are indexed at the same
            // position.
            for (int i = 0, length=longitudes.length; i<length; i++) {
                MapItem item = new MapItem(ids[i], taks[i], paths[i], names[i], latitudes[i], longitudes[i]);
                locations.add(item);
            }
        }


        this.locations = locations;

        // The map view is the whole content view; locations are added before the map reports
        // ready, so onMapReady can fit and cluster them.
        mapView = new AlvaBexMapView(this);
        setContentView(mapView);

        mapView.addLocations(locations.toArray(new MapItem[0]));
        mapView.setOnMapCallback(this);

        setBackButton(true);
        setTitle(R.string.foot_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.zoom, R.anim.zoomout);
    }

    @Override
    public void onMapReady() {
        // zoomToFit also computes the clusters that showSmallMarkers then draws.
        mapView.zoomToFit();
        mapView.showSmallMarkers();
    }

    @Override
    public boolean onMarkerTap(BaiduMap baiduMap, final Marker marker, MapItemGroup cluster) {


        // The marker's screen position is passed to PhotoActivity.start along with the single
        // cluster's URLs.
        if (cluster.size() == 1) {
            Point position = baiduMap.getProjection().toScreenLocation(marker.getPosition());

            PhotoActivity.start(this, cluster.getAllUrls(), 0, 0, 0, position.x, position.y);
        } else {
            PhotoListActivity.start(this, cluster.getUrls(), cluster.getIds());
        }

        // Returning true tells the map the tap was handled.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only type 1 with a geo creates a GeoCoder, so it is released only when present.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();
    }

}
