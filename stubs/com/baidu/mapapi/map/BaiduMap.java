/* Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays and the map status of one MapView and calls the
 * app's listeners on the main thread as the SDK does (loaded after the first layout; status change start, change
 * and finish after each status update). performMarkerClick lets the host tap a Marker. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private MyLocationData myLocationData;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.loadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public Projection getProjection() {
        return new Projection(status, width(), height());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(view.getContext());
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        mainHandler.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Taps a marker: calls the app's marker click listener, as a user's tap would. */
    public boolean performMarkerClick(Marker marker) {
        return markerListener != null && overlays.contains(marker) && markerListener.onMarkerClick(marker);
    }

    void notifyLoaded() {
        mainHandler.post(() -> {
            if (loadedCallback != null) {
                loadedCallback.onMapLoaded();
            }
        });
    }

    private void applyStatus(MapStatusUpdate update) {
        final MapStatus next = update.apply(status, width(), height());
        status = next;
        mainHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(next);
                statusListener.onMapStatusChange(next);
                statusListener.onMapStatusChangeFinish(next);
            }
        });
    }

    // before the first layout the map is taken to fill the screen
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
