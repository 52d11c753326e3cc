/*
 * Reacts to the result of a location lookup started from the communication header. On success it
 * picks an action by the id of the view that was clicked: the nearby-user id opens the
 * nearby-people screen, and the nearby-Ligeance id asks the header view to fetch Ligeance data. On
 * failure it shows a short toast.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.activity.NearbyPeopleActivity;
import com.alvabex.location.GeoResultListener;
import com.brividor.R;

import java.util.List;

class CommunicationHeadLocationCallback implements GeoResultListener {
    final CommunicationHeadView headView;

    /**
     * The clicked view whose id decides, once the location is known, which of the two actions
     * runs.
     */
    final View view;

    CommunicationHeadLocationCallback(CommunicationHeadView headView, View view) {
        this.headView = headView;
        this.view = view;
    }

    @Override
    public void onPoiResult(final List<PoiInfo> poiInfoList) {
        //Do nothing
    }

    @Override
    public void onLocationResult(final boolean success) {
        if (success) {
            // Any id other than the two cases below does nothing, even when the location was
            // found.
            switch (view.getId()) {
                case R.id.communication_nearby_user:
                    NearbyPeopleActivity.start(headView.context);
                    break;
                case R.id.communication_nearby_ligeance:
                    headView.getLigeance();
                    break;
            }
        } else {
            Toast.makeText(headView.context, "获取位置信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
