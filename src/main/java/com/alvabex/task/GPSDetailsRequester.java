/*
 * Requests details for one GPSPhoto. loadDetails starts a new GPSDetailsTask on each call, and
 * that task sends the photo's pid with photoCallback to the photo API. GPSDetailsListener declares
 * how a caller receives the photo and a praise list.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Praise;

import java.util.List;

public class GPSDetailsRequester {
    private static final String TAG = "RequestGPSDetailsTask";

    private Context context;
    GPSDetailsListener listener;

    GPSPhoto photo;
    TouristAwareCallback photoCallback;
    private TouristAwareCallback praiseCallback;

    public GPSDetailsRequester(Context context, GPSDetailsListener listener, GPSPhoto photo) {
        this.context = context;
        this.listener = listener;
        this.photo = photo;
        // Runs after context is assigned, because both callbacks are constructed with that
        // context.
        initCallbacks();
    }

    public void loadDetails() {
        GPSDetailsTask loadTask = new GPSDetailsTask(this);
        loadTask.execute();
    }

    private void initCallbacks() {
        photoCallback = new PhotoDetailCallback(this, context);
        praiseCallback = new PhotoPraisesCallback(this, context);
    }

    public interface GPSDetailsListener {
        void onPhotoLoaded(GPSPhoto photo);
        void onPraisesLoaded(String praisePath, List<Praise> praiseList);
    }


}
