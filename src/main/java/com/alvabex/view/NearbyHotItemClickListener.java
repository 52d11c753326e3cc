/*
 * Opens the label detail screen for a tapped hot item, using the current location when the item
 * has no geo of its own.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Hot;
import com.alvabex.util.CurrentLocation;

class NearbyHotItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyHotView nearbyHotView;

    NearbyHotItemClickListener(NearbyHotView nearbyHotView) {
        this.nearbyHotView = nearbyHotView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Hot hot = (Hot) parent.getItemAtPosition(position);
        if (hot.geo == null) {
            // 没有geo信息则使用当前位置
            Geo geo = new Geo();
            geo.setLat(CurrentLocation.latitude);
            geo.setLon(CurrentLocation.longitude);
            // The filled-in Geo is stored on the tapped Hot item itself before that item is passed
            // to the detail screen.
            hot.geo = geo;
        }
        LabelDetailActivity.start(nearbyHotView.context, hot, "1");
    }
}
