/*
 * Shows nearby photos in the footer view. Each returned photo is loaded into the child ImageView
 * at the same index in the photo container, and then the container and its layout are made
 * visible. Errors are ignored.
 */
package com.alvabex.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.IntentKeys;
import com.alvabex.util.UpaiyunUrls;

import java.util.List;
import java.util.Map;

class NearbyPhotosCallback extends TouristAwareCallback {

	final LigeanceNearbyFooterView nearbyFooterView;
	
	NearbyPhotosCallback(LigeanceNearbyFooterView nearbyFooterView, Context context) {
		super(context);
		this.nearbyFooterView = nearbyFooterView;
	}
	
	@Override public void onSuccess(Map<String, Object> data) {
		List<GPSPhoto> photos = (List<GPSPhoto>) data.get(IntentKeys.ResponseKeys.KEY_LIST);
		if (photos != null && photos.size() > 0) {
			for (int i = 0; i < photos.size(); i++) {
				// Photo i goes to child i, so the container needs at least as many ImageView
				// children as there are photos.
				ImageView image = (ImageView) this.nearbyFooterView.photoContainer.getChildAt(i);
				ImageLoader.display(UpaiyunUrls.appendSuffixC(photos.get(i).getUrl()), image, (ProgressBar) null);
			}
			// With a missing or empty list, neither view changes visibility.
			this.nearbyFooterView.photoContainer.setVisibility(View.VISIBLE);
			this.nearbyFooterView.photoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override public void onError(RespError error) { }
}
