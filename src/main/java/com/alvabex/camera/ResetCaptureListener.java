/*
 * Dialog button handler that finishes the CameraActivity and then runs FileUtils.prepareDirs.
 */
package com.alvabex.camera;

import android.content.DialogInterface;

import com.alvabex.util.FileUtils;

class ResetCaptureListener implements DialogInterface.OnClickListener {
	final CameraActivity activity;

	ResetCaptureListener(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		FileUtils.prepareDirs();
	}
}
