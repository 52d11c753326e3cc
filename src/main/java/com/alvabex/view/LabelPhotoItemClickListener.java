/*
 * Opens the photo detail screen for a tapped photo by wrapping it in a one-element set that copies
 * its gid, name, owner id and URL.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class LabelPhotoItemClickListener implements AdapterView.OnItemClickListener {
	final LabelDetailView owner;

	LabelPhotoItemClickListener(LabelDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items must be GPSPhoto objects, or the cast fails.
		GPSPhoto photoInfo = (GPSPhoto) parent.getItemAtPosition(position);
		List<GPSPhoto> list = new ArrayList<GPSPhoto>();
		list.add(photoInfo);
		PhotoSet set = new PhotoSet();
		set.setGid(photoInfo.getGid());
		set.setList(list);
		set.setName(photoInfo.getName());
		set.setUid(photoInfo.getUid());
		set.setUrl(photoInfo.getUrl());
		// Index 0 picks the only photo in the set.
		PhotoDetailActivity.start(owner.context, set, 0);
	}

}
