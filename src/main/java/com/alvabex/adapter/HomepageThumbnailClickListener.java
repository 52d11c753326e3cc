/*
 * Opens the photo detail screen for a tapped homepage thumbnail. It reads the index and photo set
 * that HomepageAdapter.addThumbnail put in the view's tag map at click time, so it always uses the
 * data from the row's latest bind, and it borrows the adapter's context to start the activity.
 */
package com.alvabex.adapter;

import android.view.View;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.PhotoSet;

import java.util.HashMap;

class HomepageThumbnailClickListener implements View.OnClickListener {

	final HomepageAdapter homepageAdapter;
	
	HomepageThumbnailClickListener(HomepageAdapter adapter) {
		this.homepageAdapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		HashMap<String, Object> tag = (HashMap<String, Object>) v.getTag();
		Integer index = (Integer) tag.get("index");
		PhotoSet photoset = (PhotoSet) tag.get("photoset");
		PhotoDetailActivity.start(homepageAdapter.context, photoset, index);
	}

}
