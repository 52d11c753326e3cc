/*
 * Wraps a Baidu MapView in a FrameLayout and shows photo locations as clustered photo markers.
 * Callers store MapItems with addLocations, which also recomputes bounds, travel distance and
 * area. zoomToFit or centerAndCluster then groups the items by a distance threshold taken from the
 * zoom level, and showSmallMarkers or showBigMarkers draws the groups. A photo marker appears only
 * after ImageLoader has loaded the group head's image into a frame view, which is then rendered
 * into a bitmap icon. When the camera settles, onMapStatusChangeFinish reclusters if the integer
 * zoom changed and draws the groups now on screen; each marker's z-index is its cluster index,
 * which onMarkerClick uses to pass the tapped group to the MapCallback.
 */
package com.alvabex.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.alvabex.common.model.Geo;
import com.alvabex.util.AppLog;
import com.alvabex.util.CurrentLocation;
import com.alvabex.util.ImageLoader;
import com.alvabex.view.RoundImageView;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

// Map view that groups photo locations into clusters depending on the zoom level
// and shows one photo marker per cluster.
public class AlvaBexMapView extends FrameLayout implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener  {

    // scale lengths in meters for zoom levels 3 to 19
    private final int[] zoomScales = {2000000, 1000000, 500000,
            200000, 100000, 50000, 25000, 20000, 10000, 5000, 2000, 1000,
            500, 200, 100, 50, 20};
    /**
     * Created in init and added as this layout's only child; the host must forward lifecycle calls
     * to it through destroy, resume and pause.
     */
    private MapView mapView;
    private BaiduMap baiduMap;
    private Context context;
    /**
     * Groups ordered by descending head latitude; a group's position in this list is also its
     * marker's z-index, so clicks and pending image loads depend on that position staying fixed.
     */
    private ArrayList<MapItemGroup> clusters;
    /**
     * Selects BigPhotoFrame, which carries address text, or SmallPhotoFrame when drawMarker builds
     * a photo marker; set by showBigMarkers and showSmallMarkers.
     */
    private boolean bigFrames;
    /**
     * Icon used by addMarker, which showBigMarkers calls for every cluster.
     */
    private final BitmapDescriptor dotIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pic_dot);

    /**
     * onMapReady fires from onMapLoaded; onMarkerTap gets the tapped cluster, or null when the
     * marker's z-index is not a valid cluster index, and its return value becomes onMarkerClick's
     * result.
     */
    public interface MapCallback {
        public void onMapReady();
        public boolean onMarkerTap(BaiduMap baiduMap, Marker marker, MapItemGroup cluster);
    }

    public AlvaBexMapView(Context context) {
        super(context);
        init(context);
    }

    public AlvaBexMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AlvaBexMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    /**
     * Called by every constructor; the three listeners registered here route map load, camera
     * changes and marker taps back into this view.
     */
    public void init(Context context) {
        this.context = context;

        // create a new MapView in the FrameLayout
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mapView = new MapView(context);
        mapView.setLayoutParams(params);
        mapView.removeViewAt(1); // remove the MapView's second built-in child view
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapLoadedCallback(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        frameView = View.inflate(context, R.layout.map_photo_frame_small, null);

        this.addView(mapView);
    }

    /** destroy the MapView*/
    public void destroy() {
        // The MapView is built in code, so these three methods are the only way the host's
        // lifecycle reaches it.
        mapView.onDestroy();
    }
    public void resume() {
        mapView.onResume();
    }
    public void pause() {
        mapView.onPause();
    }

    public void animateTo(LatLng location, float zoom) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(location, zoom);
        baiduMap.animateMapStatus(update);
    }

    /**
     * Every item added since the last clearLocations; each clustering run and each computeStats
     * pass reads the whole list.
     */
    private ArrayList<MapItem> locations = new ArrayList<>();
    /**
     * Bounding-box area in square kilometres, set by computeStats.
     */
    private double area;
    /**
     * Path length in metres between items sorted by index, rounded to four decimals.
     */
    private double totalDistance;


    /**
     * Bounds from computeStats or fitGeos, used by zoomToFit; they stay null until one of those
     * has run.
     */
    private LatLng southWest;
    private LatLng northEast;
    /**
     * Clusters whose image load drawMarker has already started; clearMarkers empties it so each
     * cluster loads once per redraw.
     */
    private ArrayList<MapItemGroup> shownMarkers = new ArrayList<>();

    /** save the locations to be displayed on the map*/
    public void addLocations(MapItem... locations) {
        for (MapItem item: locations) {
            this.locations.add(item);
        }

        // Stats are recomputed over the whole stored list, so the bounds also cover items from
        // earlier calls.
        computeStats(this.locations);
    }

    public void clearLocations() {
        // Only the list and the distance are reset; area and the bounds keep their last values
        // until computeStats runs again.
        this.locations.clear();
        totalDistance = 0;

    }

    public void showBigMarkers() {
        // Dot markers are added at once, with no image load; bigFrames makes later camera-driven
        // redraws use big photo frames.
        bigFrames = true;
        clearMarkers();

        if (clusters != null) {
            int size = clusters.size();
            for (int i=0; i<size; i++) {
                MapItemGroup cluster = clusters.get(i);

                this.addMarker(i, cluster.head.getLatLng());
            }
        }
    }
    public void showSmallMarkers() {
        bigFrames = false;
        clearMarkers();

        if (clusters != null) {
            int size = clusters.size();
            for (int i=0; i<size; i++) {
                // Each call starts an asynchronous image load, and the marker is added only when
                // that load completes.
                drawMarker(clusters.get(i), i);
            }
        }
    }

    public void zoomToFit() {
        // Needs addLocations or showGeos to have set the bounds first.
        zoomToBounds(southWest, northEast);
    }

    public void centerAndCluster(LatLng center) {
        // Zoom 18 maps to index 15 in zoomScales, so items within 50 m of a group head share one
        // marker.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 18));
        clusters = cluster(locations, 18);
    }

    public void zoomToBounds(LatLng southWest, LatLng northEast) {
        LatLngBounds throwBounds = new LatLngBounds.Builder()
                .include(southWest).include(northEast).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(throwBounds));
        // The zoom is read back after the bounds are applied and truncated, e.g. 15.7 becomes 15,
        // index 12, a 500 m threshold.
        clusters = cluster(locations, (int)baiduMap.getMapStatus().zoom);
    }

    public void clearMarkers() {
        if (shownMarkers != null) {
            shownMarkers.clear();
        }
        // Removes every overlay, including circles and geo markers, not only cluster markers.
        baiduMap.clear();
    }

    private View frameView;

    private void drawMarker(MapItemGroup cluster, int i) {
        // skip clusters that have already been drawn
        if (!shownMarkers.contains(cluster)) {
            shownMarkers.add(cluster);

            // ImageLoader fills the frame's image view; the listener later renders this same frame
            // into the marker icon.
            String url = cluster.head.getFileUrl();
            ImageView imageView;
            SimpleImageLoadingListener listener;
            if (bigFrames) {
                BigPhotoFrame frame = new BigPhotoFrame(context);
                imageView = frame.photoImage;

                // show local
                String local = getAddress(cluster.head.getLatitude(), cluster.head.getLongitude());
                frame.setLocal(local);

                listener = new BigPhotoLoadListener(i, cluster, frame);
            } else {
                SmallPhotoFrame frame = new SmallPhotoFrame(context);
                imageView = frame.photoImage;

                listener = new SmallPhotoLoadListener(i, cluster, frame);
            }

            ImageLoader.displayImage(url, imageView, listener);
        }
    }

    /**
     * Builds the marker from an already loaded bitmap, so no listener or stale-index check is
     * involved.
     */
    private void drawPhotoMarker(MapItemGroup cluster, Bitmap icon, int i) {
        FrameLayout frame;
        if (bigFrames) {
            BigPhotoFrame photoFrame = new BigPhotoFrame(context);
            frame = photoFrame;
            photoFrame.setImage(icon);
            photoFrame.setCount(cluster.size());
        } else {
            SmallPhotoFrame photoFrame = new SmallPhotoFrame(context);
            frame = photoFrame;
            photoFrame.setImage(icon);
            photoFrame.setCount(cluster.size());
        }
        addMarkerWithView(i, cluster.head.getLatLng(), frame);
    }

    /**
     * add a marker to the map
     *
     * @param i index to show zOrder
     * @param location location for the marker
     */
    public void addMarker(int i, LatLng location) {
        addMarkerWithIcon(i, location, dotIcon);
    }

    public void addMarkerWithView(int i, LatLng location, View markerView) {
        // fromView renders the view's current content, so the image and text must be set before
        // this call.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerView);
        addMarkerWithIcon(i, location, markerIcon);
    }

    public void addMarkerWithIcon(int i, LatLng location, BitmapDescriptor markerIcon) {
        // The z-index is the key onMarkerClick uses to find the cluster, so i must be the
        // cluster's position in clusters for a tap to resolve.
        MarkerOptions option = new MarkerOptions()
                .position(location)
                .icon(markerIcon)
                .zIndex(i) // the index is kept as the marker's z-index
                .draggable(true);

        baiduMap.addOverlay(option);
    }

    /** clear the map and draw a single circle at the location*/
    public void redrawCircleAt(LatLng location, int radius, int duration) {
        // Clearing first leaves the new circle as the only overlay.
        baiduMap.clear();

        addCircle(location, radius);
    }


    /**
     * Colours are ARGB: a translucent green fill and a 3-wide opaque green stroke; radius is
     * passed unchanged to CircleOptions.
     */
    public void addCircle(LatLng location, int radius) {
        // draw a circle at the location
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x5500FF00)
                .center(location)
                .stroke(new Stroke(3, 0xFF00FF00))
                .radius(radius);
        baiduMap.addOverlay(circleOptions);
    }

    public void zoomTo(int zoomLevel) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomLevel));
    }

    /*
    This method returns the clusters to be drawn on the map. Its parameters are the location list and current zoom level
     */
    private ArrayList<MapItemGroup> cluster(ArrayList<MapItem> items, int zoom) {


        ArrayList<MapItemGroup> groups = new ArrayList<>();
        // Items within this many metres of a group's head join that group.
        int scale = scaleForZoom(zoom);

        // traverse all the locations, put each location to a specific cluster
        for (MapItem item: items) {
            // Greedy: an item joins the first group whose head is within range, so the result
            // depends on item order and distances are measured from heads, not group centres.
            addToCluster(item, groups, scale);
        }

        ArrayList<MapItemGroup> sortedGroups = new ArrayList<>();
        // Insertion sort, north first; ties keep creation order because only a strictly lower
        // latitude gives up its slot.
        for (MapItemGroup group: groups) {
            boolean inserted = false;
            int size = sortedGroups.size();

            // keep sortedGroups in descending order of latitude
            for (int j = 0; j<size; j++) {
                MapItemGroup sorted = sortedGroups.get(j);
                if (sorted.head.getLatitude() < group.head.getLatitude()) {
                    sortedGroups.add(j, group);
                    inserted = true;

                    break;
                }
            }

            if (!inserted) {
                sortedGroups.add(group);
            }
        }

        // Recording the zoom lets onMapStatusChangeFinish skip reclustering when the camera
        // settles at the same integer zoom.
        lastZoom = zoom;

        return sortedGroups;

    }

    // If the item is close to an existing group, add it to that group, otherwise create a new MapItemGroup
    private boolean addToCluster(MapItem item, ArrayList<MapItemGroup> groups, int scale) {
        // Returns true when the item started a new group.
        boolean isNew = true;

        for (MapItemGroup group: groups) {
            double distance = DistanceUtil.getDistance(item.getLatLng(), group.head.getLatLng());
            if (distance<=scale) {
                group.addItem(item);

                isNew = false;
                break;
            }
        }
        if (isNew) {
            groups.add(new MapItemGroup(item));
        }

        return isNew;
    }

    /** search the zoom scales table and return the scale length <br>
     * @param mapZoom zoom level is truncated to an int
     * @return returns scale length in meters
     */
    public int scaleForZoom(int mapZoom) {
        // The index is clamped to the table: zoom 3 gives 2000000 m, 18 gives 50 m, 19 and above
        // give 20 m, and below 3 gives 2000000 m.
        return zoomScales[Math.max(0, Math.min(mapZoom-3, zoomScales.length-1))];
    }

    private LatLngBounds getScreenBounds() {
        // Converts the map view's corners to coordinates at the current projection.
        LatLng northWestCorner = toLatLng(new Point(mapView.getLeft(), mapView.getTop()));
        LatLng southEastCorner = toLatLng(new Point(mapView.getRight(), mapView.getBottom()));
        LatLngBounds screenBounds = new LatLngBounds.Builder().include(northWestCorner).include(southEastCorner).build();
        return screenBounds;
    }

    public LatLng toLatLng(Point screenPoint) {
        return baiduMap.getProjection().fromScreenLocation(screenPoint);
    }

    /**
     * Converts a GPS coordinate into the map's coordinate system using the SDK converter.
     */
    private LatLng convertFromGps(LatLng gpsLatLng) {
        CoordinateConverter converter = new CoordinateConverter();

        converter.from(CoordinateConverter.CoordType.GPS);

        // source coordinates
        converter.coord(gpsLatLng);

        return converter.convert();
    }

    private LatLng convertFromCommon(LatLng commonLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(commonLatLng);
        return converter.convert();
    }

    /**
     * Asks for up to five results and uses the first; any exception is printed, and an empty
     * string is returned on failure or when there is no result.
     */
    public String getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context);

        List<Address> addressList = null;
        try {
            addressList = geocoder.getFromLocation(latitude, longitude, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (addressList != null && addressList.size()>0 ) {
            Address address = addressList.get(0);
            // Uses the second address line when one exists, otherwise the first.
            return address.getMaxAddressLineIndex() >= 1 ? address.getAddressLine(1) : address.getAddressLine(0);
        } else {
            return "";
        }
    }

    /**
     * Flat approximation: the longitude span is scaled by the cosine of the mean latitude. E.g. a
     * span of 0.01° of latitude gives y ≈ 0.01·π·6371.229/180 ≈ 1.112 km.
     */
    public double computeArea(LatLng southWest, LatLng northEast) {
        double earth= 6371.229; // radius in km
        double x= (northEast.longitude-southWest.longitude)* Math.PI*earth* Math.cos((northEast.latitude+ southWest.latitude)/2* Math.PI/180)/180;
        double y=(northEast.latitude- southWest.latitude)* Math.PI*earth/180;
        double area=x*y;
        // Floors to four decimals, e.g. 1.23456 becomes 1.2345.
        area=Math.floor(area*10000)/10000;
        return area;
    }

    private int lastZoom;

    public double getDistance() {
        // Converts metres to kilometres.
        return totalDistance != 0 ? totalDistance/1000 : 0;
    }
    public double getArea() {
        return this.area;
    }

    /**
     * Sorts items by index, then walks them in that order, summing each hop's distance and
     * widening the bounds; a single item gives zero distance and area.
     */
    private void computeStats(ArrayList<MapItem> locations) {
        if (locations.size() == 0) {
            totalDistance = 0;
        } else {
            // sort all items by index
            ArrayList<MapItem> sorted = new ArrayList<>();
            for (MapItem item: locations) {
                int size = sorted.size();
                int i = 0;
                for (; i<size; i++) {

                    // in descending order
                    if (item.index > sorted.get(i).index) {
                        break;
                    }
                }
                // Inserting before the first smaller index keeps the list descending, and equal
                // indexes stay in arrival order; e.g. indexes 2, 5, 3 give 5, 3, 2.
                sorted.add(i, item);
            }

            LatLng home = sorted.get(0).getLatLng();
            double maxLat = home.latitude;
            double maxLng = home.longitude;
            double minLat = home.latitude;
            double minLng = home.longitude;

            int size = sorted.size();
            totalDistance = 0;
            // home moves to each visited item, so the sum is the length of the path and not the
            // distance from the first item.
            for (int i = 1; i<size; i++) {
                LatLng location = sorted.get(i).getLatLng();
                totalDistance += DistanceUtil.getDistance(home, location);
                maxLat = Math.max(location.latitude, maxLat);
                maxLng = Math.max(location.longitude, maxLng);
                minLat = Math.min(location.latitude, minLat);
                minLng = Math.min(location.longitude, minLng);

                home = location;
            }
            southWest = new LatLng(minLat, minLng);
            northEast = new LatLng(maxLat, maxLng);
            totalDistance = Math.round(totalDistance*10000)/10000.0;

            area = computeArea(southWest, northEast);
        }
    }

    @Override
    public void onMapLoaded() {
        if (mapCallback != null) {
            mapCallback.onMapReady();
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Does nothing until clustering has run once.
        if (clusters != null) {
            LatLngBounds screenBounds = getScreenBounds();

            int zoom = (int) mapStatus.zoom;
            // Locks the list object current at entry; the field is replaced inside when the zoom
            // changes.
            synchronized (clusters) {
                if (zoom != lastZoom) {
                    // A new zoom changes the threshold, so every marker is removed and only groups
                    // inside the visible bounds are drawn.
                    clearMarkers();
                    shownMarkers.clear();

                    ArrayList<MapItemGroup> groups = cluster(locations, zoom);
                    clusters = groups;

                    int size = clusters.size();
                    for (int i = 0; i<size; i++) {
                        MapItemGroup cluster = clusters.get(i);

                        if (screenBounds.contains(cluster.head.getLatLng())) {
                            drawMarker(cluster, i);
                        }
                    }
                } else {
                    // Same zoom: the shownMarkers check in drawMarker means only clusters that
                    // newly came into view start loads.
                    int size = clusters.size();
                    for (int i = 0; i<size; i++) {
                        MapItemGroup cluster = clusters.get(i);

                        if (screenBounds.contains(cluster.head.getLatLng())) {
                            drawMarker(cluster, i);
                        }
                    }
                }
            }

            lastZoom = zoom;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The z-index was set to the cluster index in addMarkerWithIcon; out-of-range values reach
        // the callback with a null cluster.
        int i = marker.getZIndex();
        if (this.clusters != null && i<clusters.size() && i >= 0) {
            MapItemGroup cluster = clusters.get(i);
            if (mapCallback != null) {
                return mapCallback.onMarkerTap(baiduMap, marker, cluster);
            }
        } else {
            if (mapCallback != null) {
                return mapCallback.onMarkerTap(baiduMap, marker, null);
            }
        }

        // Without a callback, false lets the map apply its default tap handling.
        return false;
    }

    /**
     * Captures the cluster and its index when the load starts; a failed load adds no marker.
     */
    private class BigPhotoLoadListener extends SimpleImageLoadingListener {

        private int i;
        private MapItemGroup cluster;
        private BigPhotoFrame frame;


        public BigPhotoLoadListener(int i, MapItemGroup cluster, BigPhotoFrame frame) {
            super();
            this.i = i;
            this.cluster = cluster;
            this.frame = frame;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // Drops the result if clusters was replaced or the slot now holds another group, so a
            // late image cannot reuse another group's z-index.
            if (clusters == null || i >= clusters.size() || clusters.get(i) != cluster) {
                return;
            }
            frame.setCount(cluster.size());
            MapItem location = cluster.head;
            String local = getAddress(location.getLatitude(), location.getLongitude());
            // The address is looked up again before the frame is rendered into the icon.
            frame.setLocal(local);

            addMarkerWithView(i, location.getLatLng(), frame);

        }
    }

    private class SmallPhotoLoadListener extends SimpleImageLoadingListener {

        private int i;
        private MapItemGroup cluster;
        private SmallPhotoFrame frame;


        public SmallPhotoLoadListener(int i, MapItemGroup cluster, SmallPhotoFrame frame) {
            super();
            this.i = i;
            this.cluster = cluster;
            this.frame = frame;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if (clusters == null || i >= clusters.size() || clusters.get(i) != cluster) {
                return;
            }
            frame.setCount(cluster.size());
            MapItem location = cluster.head;
            addMarkerWithView(i, location.getLatLng(), frame);

        }
    }

    /**
     * Small marker view: a photo with a count badge.
     */
    class SmallPhotoFrame extends FrameLayout {

        private ImageView photoImage;
        private TextView countText;

        public SmallPhotoFrame(Context context) {
            super(context);

            inflate(context, R.layout.map_photo_frame, this);
            photoImage = (ImageView) findViewById(R.id.photoImgView);
            countText = (TextView) findViewById(R.id.photoCountText);
        }

        public void setCount(int count) {
            // One photo hides the badge; e.g. 12 shows "12" and 1500 shows "999+".
            if (count<2) {
                countText.setVisibility(GONE);
            } else {
                countText.setText(count>999 ? "999+" : "" + count);
            }
        }
        public void setImage(Bitmap icon) {
            photoImage.setImageBitmap(icon);
        }
    }
    /**
     * Large marker view: a rounded photo, an address line and a count.
     */
    private class BigPhotoFrame extends FrameLayout {

        private RoundImageView photoImage;
        private TextView localText;
        private TextView countText;

        public BigPhotoFrame(Context context) {
            super(context);

            inflate(context, R.layout.map_photo_frame_small, this);
            photoImage = (RoundImageView) findViewById(R.id.photoImgView);
            localText = (TextView) findViewById(R.id.photoLocalText);
            countText = (TextView) findViewById(R.id.photoCountText);
        }

        public void setCount(int count) {
            // Counts up to 999 get a suffix character; larger counts show "999+".
            countText.setText(count>999 ? "999+" : count + "\u5f20");
        }
        public void setLocal(String local) {
            localText.setText(local);
        }
        public void setImage(Bitmap icon) {
            photoImage.setImageBitmap(icon);
        }
    }


    private MapCallback mapCallback;
    public void setOnMapCallback(MapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    public void setMyLocationData(MyLocationData locationData) {
        mapView.getMap().setMyLocationData(locationData);
    }

    public void animateStatus(MapStatusUpdate statusUpdate) {
        mapView.getMap().animateMapStatus(statusUpdate);
    }

    //region GEOs
    public void takeSnapshot(final SnapshotCallback callback) {
        // The map calls SnapshotSaveCallback when the image is ready, and it receives this view
        // and the caller's callback.
        BaiduMap.SnapshotReadyCallback snapshotReadyCallback = new SnapshotSaveCallback(this, callback);
        mapView.getMap().snapshot(snapshotReadyCallback);

        AppLog.log("SNAPSHOT", "snapshoting\u2026\u2026 ");
    }
    public interface SnapshotCallback {
        public void onSnapshot(String fileName);
    }
    public void showGeos(List<Geo> fromGeos, int fromIcon, List<Geo> toGeos, int toIcon) {
        // With both lists empty nothing is drawn and the camera does not move.
        if (fromGeos.size() == 0 && toGeos.size() == 0) {

        } else {
            List<Geo> geos = new ArrayList<>();
            geos.addAll(toGeos);
            geos.addAll(fromGeos);

            // Fits the camera to every point before the markers are added.
            fitGeos(geos);

            // add the "to" icons first, then the "from" icons
            int i = 0;
            BitmapDescriptor toIconDescriptor = BitmapDescriptorFactory.fromResource(toIcon);
            for (Geo geo: toGeos) {
                LatLng latLng = new LatLng(geo.getLat(), geo.getLon());

                // "To" markers take z-indexes from 0, and "from" markers continue the same count.
                addMarkerWithIcon(i++, latLng, toIconDescriptor);
            }

            BitmapDescriptor fromIconDescriptor = BitmapDescriptorFactory.fromResource(fromIcon);
            for (Geo geo: fromGeos) {
                LatLng latLng = new LatLng(geo.getLat(), geo.getLon());
                addMarkerWithIcon(i++, latLng, fromIconDescriptor);
            }
        }
    }
    /**
     * Needs a non-empty list; it also overwrites the bounds that zoomToFit uses.
     */
    private void fitGeos(List<Geo> geos) {
        Geo home = geos.get(0);
        double maxLat = home.getLat();
        double maxLng = home.getLon();
        double minLat = home.getLat();
        double minLng = home.getLon();

        for (Geo geo: geos) {
            maxLat = Math.max(geo.getLat(), maxLat);
            maxLng = Math.max(geo.getLon(), maxLng);
            minLat = Math.min(geo.getLat(), minLat);
            minLng = Math.min(geo.getLon(), minLng);
        }
        southWest = new LatLng(minLat, minLng);
        northEast = new LatLng(maxLat, maxLng);

        LatLngBounds throwBounds = new LatLngBounds.Builder()
                .include(southWest).include(northEast).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(throwBounds));
    }

    //endregion

    public void openLocationPicker() {
        // Asks CurrentLocation for the device position, with a listener bound to this view.
        MyLocationListener myListener = new MyLocationListener(this);
        CurrentLocation.request(getContext(), myListener);
    }

    public void showPhoto(MapItem mapItem) {

        // The frame, listener and item go to PhotoLoadingListener, which acts once the image has
        // loaded.
        SmallPhotoFrame frame = new SmallPhotoFrame(context);
        PhotoLoadingListener listener = new PhotoLoadingListener(this, frame, mapItem);

        ImageView imageView = frame.photoImage;
        ImageLoader.displayImage(mapItem.getFileUrl(), imageView, listener);
    }
}
