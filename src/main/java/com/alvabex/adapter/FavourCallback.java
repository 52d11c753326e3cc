/*
 * Collect-request callback that writes the new collect state into both the photo model and its row
 * view: 1 after adding and -1 after removing.
 */
package com.alvabex.adapter;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.task.CollectRequest;
import com.alvabex.widget.PhotoItemView;

class FavourCallback implements CollectRequest.CollectListener {
	final GPSPhoto photo;
	final PhotoItemView view;
	final SplendidnessGridAdapter adapter;

	FavourCallback(SplendidnessGridAdapter outer, GPSPhoto photo, PhotoItemView view) {
		this.adapter = outer;
		this.photo = photo;
		this.view = view;
	}

	@Override
	public void onAdded() {
		// photo.iscollect is what onFavourClick reads on the next click to choose between remove
		// and add, so updating it here keeps that toggle in step.
		photo.iscollect = 1;
		view.setFavourSate(1);
	}

	@Override
	public void onRemoved() {
		photo.iscollect = -1;
		view.setFavourSate(-1);
	}

}
