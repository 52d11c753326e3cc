/*
 * Keeps the activity's shared gpsStatus current on every GPS event except stop; passing the old
 * object lets LocationManager refill it instead of allocating a new one.
 */
package com.alvabex.camera;

import android.location.GpsStatus;

class GpsStatusListener2 implements GpsStatus.Listener {
	final ShortCutCameraActivity activity;

	GpsStatusListener2(ShortCutCameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGpsStatusChanged(int statusCode) {
		if (statusCode != GpsStatus.GPS_EVENT_STOPPED) {
			activity.gpsStatus = activity.locationManager
					.getGpsStatus(activity.gpsStatus);
		}
	}
}
