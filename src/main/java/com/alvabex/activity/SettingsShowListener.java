/*
 * Reveals SettingsActivity's shareLayout when its share action fires.
 */
package com.alvabex.activity;

import android.view.View;

class SettingsShowListener implements SettingsActivity.OnShareAction {

    final SettingsActivity activity;

    SettingsShowListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        activity.shareLayout.setVisibility(View.VISIBLE);
    }
}
