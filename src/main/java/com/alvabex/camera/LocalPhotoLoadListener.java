/*
 * Image loading listener for the local-photo cursor adapter. Start, completion and cancellation
 * are ignored, and failure is passed to SimpleImageLoadingListener.
 */
package com.alvabex.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocalPhotoLoadListener extends SimpleImageLoadingListener {
	final PublishLocalPhotoActivity.PhotoCursorAdapter owner;
	final PublishLocalPhotoActivity activity;
	
	LocalPhotoLoadListener(PublishLocalPhotoActivity.PhotoCursorAdapter owner,
			PublishLocalPhotoActivity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String imgPath, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imgPath, View view, Bitmap bitmap) {
		
	}

	@Override
	public void onLoadingFailed(String imgPath, View view, FailReason reason) {
		// The base method in SimpleImageLoadingListener is empty, so failure has no effect either.
		super.onLoadingFailed(imgPath, view, reason);
	}

	@Override
	public void onLoadingStarted(String imgPath, View view) {
		
	}
}
