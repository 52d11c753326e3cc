/*
 * Dialog button listener that opens GPS settings through GpsSettingsHelper, with the shortcut
 * camera activity as context.
 */
package com.alvabex.camera;

import android.content.DialogInterface;

import com.alvabex.util.GpsSettingsHelper;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {
	final ShortCutCameraActivity activity;

	GpsSettingsClickListener(ShortCutCameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		GpsSettingsHelper.openGpsSettings(activity);
	}

}
