/*
 * Handles the location result for the nearby-lately list. On success it triggers the view's
 * refresh fetch. On failure it ends the refresh, swaps the list for the no-network layout and
 * shows a long toast.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.location.GeoResultListener;
import com.brividor.R;

import java.util.List;

class NearbyLatelyGeoCallback implements GeoResultListener {
    final NearbyLatelyView nearbyLatelyView;

    NearbyLatelyGeoCallback(NearbyLatelyView nearbyLatelyView) {
        this.nearbyLatelyView = nearbyLatelyView;
    }

    @Override
    public void onPoiResult(final List<PoiInfo> poiInfoList) {
        // Do nothing
    }

    @Override
    public void onLocationResult(final boolean success) {
        if (success) {
            nearbyLatelyView.getOnRefresh();
        } else {
            // The refresh is ended first, so the refresh state does not stay open when no fetch
            // will follow.
            nearbyLatelyView.finishRefreshing();
            nearbyLatelyView.noNetworkLayout.setVisibility(View.VISIBLE);
            nearbyLatelyView.listView.setVisibility(View.GONE);
            Toast.makeText(nearbyLatelyView.getContext(), R.string.publish_camera_getgeo_faild, Toast.LENGTH_LONG).show();
        }
    }
}
