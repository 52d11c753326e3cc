/*
 * Background task that starts the nearby hot-label request for the view's current page.
 */
package com.alvabex.view;

import android.os.AsyncTask;

import com.alvabex.common.model.Geo;
import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.CurrentLocation;

class NearbyHotLoadTask extends AsyncTask<Integer, Void, Boolean> {
    final NearbyHotView nearbyHotView;

    NearbyHotLoadTask(NearbyHotView nearbyHotView) {
        this.nearbyHotView = nearbyHotView;
    }

    @Override
    protected Boolean doInBackground(final Integer... params) {
        Geo geo = new Geo();
        // The Geo gets a fixed "h" value plus the shared current coordinates, read at the time the
        // task runs.
        geo.setH("h");
        geo.setLat(CurrentLocation.latitude);
        geo.setLon(CurrentLocation.longitude);
        AlvabexSdk.getClient().getNearbyService().requestHotLabels("", geo, nearbyHotView.page, nearbyHotView.dataHelper);
        // Always returns true. The results arrive through the view's dataHelper, not through this
        // return value.
        return true;
    }
}
