/*
 * Opens the detail list of withdrawn treasures for MyTreasureActivity, but only when that list is
 * non-empty; otherwise the click does nothing.
 */
package com.alvabex.game;

import android.view.View;

class RedPacketListClickListener implements View.OnClickListener {
    final MyTreasureActivity activity;

    RedPacketListClickListener(MyTreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.withdrawnTreasures.size() > 0) {
            RedpacketDetailListActivity.start(activity, activity.withdrawnTreasures);
        }
    }
}
