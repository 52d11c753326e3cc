/*
 * Click listener for the settings exit action that opens the activity's confirmation dialog. It
 * passes itself to SettingsExitConfirmListener, which reaches the activity through it.
 */
package com.alvabex.activity;

import android.view.View;

import com.brividor.R;

class SettingsExitClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsExitClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.showConfirmDialog(activity,
            activity.getString(R.string.settings_exit_concern),
            new SettingsExitConfirmListener(this));
    }
}
