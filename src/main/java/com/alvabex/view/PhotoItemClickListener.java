/*
 * Opens the photo detail screen for a tapped detail row, wrapping that row's single photo in a new
 * PhotoSet.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.adapter.LigeanceDetailAdapter;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final LigeanceDetailView detailView;
	
	PhotoItemClickListener(LigeanceDetailView detailView) {
		this.detailView = detailView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LigeanceDetailAdapter.DetailItem detailItem = (LigeanceDetailAdapter.DetailItem) parent.getItemAtPosition(position);
		GPSPhoto photo = detailItem.getPhoto();

		// The set holds only the tapped photo, so the detail screen starts at index 0 of a
		// one-item list.
		List<GPSPhoto> photos = new ArrayList<GPSPhoto>();
		photos.add(photo);

		PhotoSet photoSet = new PhotoSet();
		// The set-level gid, name, uid and url are all taken from that same photo.
		photoSet.setGid(photo.getGid());
		photoSet.setList(photos);
		photoSet.setName(photo.getName());
		photoSet.setUid(photo.getUid());
		photoSet.setUrl(photo.getUrl());

		PhotoDetailActivity.start(this.detailView.context, photoSet, 0);
	}
}
