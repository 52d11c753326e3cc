/*
 * Click listener for the nearby-lately empty view. Its onClick takes no action, and it keeps the
 * view only as a reference.
 */
package com.alvabex.view;

import android.view.View;

class NearbyLatelyEmptyClickListener implements View.OnClickListener {
    final NearbyLatelyView nearbyLatelyView;

    NearbyLatelyEmptyClickListener(NearbyLatelyView nearbyLatelyView) {
        this.nearbyLatelyView = nearbyLatelyView;
    }

    @Override
    public void onClick(final View v) {
        // Do nothing
    }
}
