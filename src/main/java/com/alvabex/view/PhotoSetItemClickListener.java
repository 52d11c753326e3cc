/*
 * Opens the photo detail screen for one tapped photo from a dynamic item's photo set.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class PhotoSetItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceDynamicItemView itemView;
	final PhotoSet photoSet;

	PhotoSetItemClickListener(LigeanceDynamicItemView itemView, PhotoSet photoSet) {
		this.itemView = itemView;
		this.photoSet = photoSet;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GPSPhoto photo = (GPSPhoto) parent.getItemAtPosition(position);

		List<GPSPhoto> photos = new ArrayList<GPSPhoto>();
		photos.add(photo);

		// A clone of the stored set is used, so the set's other fields stay the same while its
		// list is narrowed to the tapped photo, which opens at index 0.
		PhotoSet photoSet = this.photoSet.clone();
		photoSet.setList(photos);

		PhotoDetailActivity.start(this.itemView.context, photoSet, 0);
	}

}
