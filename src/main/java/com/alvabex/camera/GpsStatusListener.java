/*
 * Keeps CameraActivity's cached GpsStatus refreshed on every GPS event except stop, passing the
 * old object in so the manager can fill it instead of allocating.
 */
package com.alvabex.camera;

import android.location.GpsStatus;

class GpsStatusListener implements GpsStatus.Listener {
	final CameraActivity activity;

	GpsStatusListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onGpsStatusChanged(int event) {
		if(event != GpsStatus.GPS_EVENT_STOPPED) {
			activity.gpsStatus = activity.locationManager.getGpsStatus(activity.gpsStatus);
		}
	}
}
