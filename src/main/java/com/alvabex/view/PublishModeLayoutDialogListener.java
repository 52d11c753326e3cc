/*
 * Dialog listener that opens the GPS settings through GpsSettingsHelper with the layout's context,
 * whichever button was pressed.
 */
package com.alvabex.view;

import android.content.DialogInterface;

import com.alvabex.util.GpsSettingsHelper;

class PublishModeLayoutDialogListener implements DialogInterface.OnClickListener {
    final PublishModeLayout layout;

    PublishModeLayoutDialogListener(PublishModeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        GpsSettingsHelper.openGpsSettings(layout.context);
    }
}
