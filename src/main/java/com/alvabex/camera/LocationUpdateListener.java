/*
 * Passes location updates to CameraActivity by storing each non-null fix in its lastLocation
 * field. Status and provider changes are ignored.
 */
package com.alvabex.camera;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class LocationUpdateListener implements LocationListener {
	final CameraActivity activity;

	LocationUpdateListener(CameraActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		// 记录最新位置, 新拍的照片用它作地理信息
		if (location != null) {
			// A null update keeps the previous fix rather than clearing it.
			activity.lastLocation = location;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
