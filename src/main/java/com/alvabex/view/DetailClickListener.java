/*
 * Click handler that opens the detail screen for a dynamic item, using the geo and circle id of
 * its first photo plus the given address.
 */
package com.alvabex.view;

import android.view.View;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.GPSPhoto;

import java.util.List;

class DetailClickListener implements View.OnClickListener {

	final LigeanceDynamicItemView itemView;
	final List photos;
	final String address;
	
	DetailClickListener(LigeanceDynamicItemView itemView, List photos, String address) {
		this.itemView = itemView;
		this.photos = photos;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		// Only element 0 is read, so photos must be non-empty and must hold GPSPhoto objects.
		LigeanceDetailActivity.start(this.itemView.context, ((GPSPhoto) photos.get(0)).getGeo(), address, null, null, ((GPSPhoto) photos.get(0)).circleid);
	}
}
