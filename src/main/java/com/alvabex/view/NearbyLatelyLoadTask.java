/*
 * Background task that asks the nearby service for users around the current location, for the
 * view's current page.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.CurrentLocation;

class NearbyLatelyLoadTask extends AsyncTask<Integer, Void, Boolean> {
    final NearbyLatelyView nearbyLatelyView;

    NearbyLatelyLoadTask(NearbyLatelyView nearbyLatelyView) {
        this.nearbyLatelyView = nearbyLatelyView;
    }

    @Override
    protected Boolean doInBackground(final Integer... params) {
        Geo geo = new Geo();
        // The Geo has the same shape as in the hot-label task: the "h" value plus the shared
        // coordinates.
        geo.setH("h");
        geo.setLat(CurrentLocation.latitude);
        geo.setLon(CurrentLocation.longitude);
        AlvabexSdk.getClient().getNearbyService().requestNearbyUsers(geo, nearbyLatelyView.page, nearbyLatelyView.requestCallback);
        // The result goes to the view's requestCallback, and the true return value carries no
        // data.
        return true;
    }
}
