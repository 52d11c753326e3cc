/*
 * Shows Android media store photos whose path contains DCIM, in one grid that holds either the
 * geotagged set or the untagged set. Each show method queries external images with its own
 * selection, newest taken first. It wraps the cursor in a new SystemPhotoAdapter that replaces the
 * grid's previous adapter. Two flags record which query has run, and LocalPhotoTabs reads them to
 * avoid repeating the geotagged load.
 */
package com.alvabex.view.localphoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.util.AttributeSet;
import android.widget.GridView;

import com.alvabex.adapter.SystemPhotoAdapter;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.AppLog;
import com.alvabex.view.TabBaseView;
import com.brividor.R;

import java.util.ArrayList;

public class LocalPhotoSystemView extends TabBaseView {

    private static final String TAG = "NearbyLatelyView";

    private GridView gridView;

    private SystemPhotoAdapter adapter;
    /**
     * Set by showGeotagged and returned by initTitleBar.
     */
    private boolean geotaggedLoaded = false;

    private boolean untaggedLoaded = false;

    private Context viewContext;

    public LocalPhotoSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    @Override
    public void initView() {
        gridView = (GridView) findViewById(R.id.allGrid);
    }

    public void showGeotagged(PhotoSet photoSet, ArrayList<String> paths, LocalPhotoTabs.PhotoPickListener listener) {
        // The raw "latitude" and "longitude" columns are requested from the image table next to
        // the standard MediaStore columns.
        String[] proj = new String[] { Media._ID, Media.DATE_TAKEN, Media.DATA, Media.DISPLAY_NAME,
                "latitude", "longitude" };
        StringBuilder b = new StringBuilder(Media.DATA);
        // The selection keeps rows whose latitude and longitude are neither empty nor "0", so a
        // photo with just one zero coordinate is excluded. The text is built from constants only,
        // so no selection arguments are passed.
        b.append(" like '%DCIM%' AND ")
         .append("latitude != '' AND ")
         .append("latitude != '0' AND ")
         .append("longitude != '' AND ")
         .append("longitude != '0'");
        Cursor cursor = viewContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, proj,
                b.toString(), null, "datetaken DESC");
        // true marks this adapter as showing geotagged photos; showUntagged passes false.
        adapter = new SystemPhotoAdapter(viewContext, cursor, true, photoSet, paths, listener);
        gridView.setAdapter(adapter);
        geotaggedLoaded = true;
    }

    public void showUntagged(PhotoSet photoSet, ArrayList<String> paths, LocalPhotoTabs.PhotoPickListener listener) {
        String[] proj = new String[] { Media._ID, Media.DATE_TAKEN, Media.DATA, Media.DISPLAY_NAME,
                "latitude", "longitude" };
        StringBuilder b = new StringBuilder(Media.DATA);
        // Both coordinates must be null here. Rows whose values are empty or "0" therefore match
        // neither this query nor the geotagged one.
        b.append(" like '%DCIM%' AND ")
         .append("latitude is null AND ")
         .append("longitude is null");
        Cursor cursor = viewContext.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, proj,
                b.toString(), null, "datetaken DESC");
        adapter = new SystemPhotoAdapter(viewContext, cursor, false, photoSet, paths, listener);
        gridView.setAdapter(adapter);
        untaggedLoaded = true;
    }

    public boolean initTitleBar() {
        return geotaggedLoaded;
    }

    public boolean hasUntagged() {
        return untaggedLoaded;
    }

    @Override
    public void onFinishRefresh() {
        AppLog.log(TAG, "refreshFinish()");
    }
}
