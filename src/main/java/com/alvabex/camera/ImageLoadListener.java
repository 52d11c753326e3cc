/*
 * Image loading listener for the publish photo grid. All four callbacks are empty, so start,
 * completion, failure and cancellation of a load have no effect; the adapter it was built for is
 * only stored.
 */
package com.alvabex.camera;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final PublishActivity.PhotoGridAdapter owner;

	ImageLoadListener(PublishActivity.PhotoGridAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
}
