/*
 * Opens the photo detail screen for a tapped collect entry by wrapping its photo in a one-element
 * photo set.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.PhotoDetailActivity;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;

import java.util.ArrayList;
import java.util.List;

class CollectItemClickListener implements AdapterView.OnItemClickListener{

	final CollectView owner;

	CollectItemClickListener(CollectView collectView) {
		this.owner = collectView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the photo id, owner id, owner name and URL come from the collect entry; the other
		// photo fields stay at their defaults.
		Collect collect = (Collect) parent.getItemAtPosition(position);
		GPSPhoto photoInfo = new GPSPhoto();
		photoInfo.setPid(collect.getPhotoid());
		photoInfo.setUid(collect.getSuid());
		photoInfo.setUname(collect.getSuname());
		photoInfo.setUrl(collect.photourl);
		List<GPSPhoto> list = new ArrayList<GPSPhoto>();
		list.add(photoInfo);
		PhotoSet set = new PhotoSet();
		set.setGid(photoInfo.getGid());
		set.setList(list);
		set.setName(photoInfo.getName());
		set.setUid(photoInfo.getUid());
		set.setUrl(photoInfo.getUrl());
		// Index 0 selects the single photo in the set.
		PhotoDetailActivity.start(owner.context, set, 0);
		
	}
	
}
