/*
 * Thread that hands one photo to the publish activity's locationHelper, so the add call runs off
 * the thread that starts it.
 */
package com.alvabex.camera;

import com.alvabex.common.model.GPSPhoto;

class SavePhotoThread extends Thread {
	final PublishActivity activity;
	final GPSPhoto photo;
	
	SavePhotoThread(PublishActivity activity, GPSPhoto photo) {
		super();
		this.activity = activity;
		this.photo = photo;
	}
	
	@Override
	public void run() {
		activity.locationHelper.add(photo);
	}
	
	
}
