/*
 * Background thread whose only work is to add one photo to the activity's geoCache off the UI
 * thread.
 */
package com.alvabex.camera;

import com.alvabex.common.model.GPSPhoto;

class PhotoUploadThread extends Thread {
	final CameraActivity activity;
	final GPSPhoto photo;
	
	PhotoUploadThread(CameraActivity cameraActivity, GPSPhoto photo) {
		this.activity = cameraActivity;
		this.photo = photo;
	}
	
	@Override
	public void run() {
		activity.geoCache.add(photo);
	}
}
