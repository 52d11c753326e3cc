/*
 * Flips the nearby photo view between its two orderings and reloads it.
 */
package com.alvabex.view;

import android.view.View;

import com.brividor.R;

class NearbyPhotoTopToggleListener implements View.OnClickListener {
    final NearbyPhotoView nearbyPhotoView;

    NearbyPhotoTopToggleListener(NearbyPhotoView nearbyPhotoView) {
        this.nearbyPhotoView = nearbyPhotoView;
    }

    @Override
    public void onClick(final View v) {
        // The tab is disabled before the reload so that repeated taps cannot flip the mode again.
        // This listener never enables it again.
        nearbyPhotoView.newHotTab.setEnabled(false);
        // Both branches set the tab text from the new isNewest value and then call onRefresh2.
        nearbyPhotoView.isNewest = !nearbyPhotoView.isNewest;
        if (nearbyPhotoView.isNewest) {
            nearbyPhotoView.newHotTab.setText(R.string.nearby_photo_top_new);

            nearbyPhotoView.onRefresh2();
        } else {
            nearbyPhotoView.newHotTab.setText(R.string.nearby_photo_top_hot);

            nearbyPhotoView.onRefresh2();
        }
    }
}
