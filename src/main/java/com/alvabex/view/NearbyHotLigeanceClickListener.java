/*
 * Opens the Ligeance detail screen for a tapped hot address item.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Hot;

class NearbyHotLigeanceClickListener implements AdapterView.OnItemClickListener {
    final NearbyHotView nearbyHotView;

    NearbyHotLigeanceClickListener(NearbyHotView nearbyHotView) {
        this.nearbyHotView = nearbyHotView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Hot hot = (Hot) parent.getItemAtPosition(position);
        // Only the item's geo, name and circleid are passed, and the two other arguments are null.
        // Unlike the label handler, a null geo is not filled in here.
        LigeanceDetailActivity.start(nearbyHotView.context, hot.geo, hot.name, null, null, hot.circleid);
    }
}
