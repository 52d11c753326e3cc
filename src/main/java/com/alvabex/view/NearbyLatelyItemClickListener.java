/*
 * Opens the homepage of the user shown in the tapped nearby-lately row.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.UserFriend;

class NearbyLatelyItemClickListener implements AdapterView.OnItemClickListener {
    final NearbyLatelyView nearbyLatelyView;

    NearbyLatelyItemClickListener(NearbyLatelyView nearbyLatelyView) {
        this.nearbyLatelyView = nearbyLatelyView;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        UserFriend userFriend = (UserFriend) parent.getItemAtPosition(position);
        // A row with no item or no uid is ignored, so tapping it starts nothing instead of passing
        // a null uid on.
        if (userFriend != null && userFriend.getUid() != null) {
            HomepageActivity.start(nearbyLatelyView.context, userFriend.getUid());
        }
    }
}
