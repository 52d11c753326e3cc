/*
 * Toggles one system-album photo in the adapter's photo set when clicked, limited to 9. It updates
 * the row's selected mark, then reports the count to the adapter's callback.
 */
package com.alvabex.adapter;

import android.view.View;
import android.widget.Toast;

import com.alvabex.common.model.GPSPhoto;

import java.util.List;

class SystemPhotoClickListener implements View.OnClickListener {
	final int position;
	final SystemPhotoAdapter adapter;

	SystemPhotoClickListener(SystemPhotoAdapter outer, int position) {
		adapter = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		GPSPhoto clickPhoto = adapter.getPhoto(position);
		// Reads the SystemPhotoAdapter.SystemPhotoHolder from the clicked view's tag, so the view
		// must have been tagged with it.
		SystemPhotoAdapter.SystemPhotoHolder holder = (SystemPhotoAdapter.SystemPhotoHolder) v.getTag();

		List<GPSPhoto> photos = adapter.photoSet.getList();
		String clickUrl = clickPhoto.getUrl();

		// Paths already in selectedPaths are locked: the click returns with no change and no
		// callback.
		if(adapter.selectedPaths.contains(clickUrl)){
			return;
		}
		// Membership is tested by URL through containsUrl, and then the photo object itself is
		// removed from the list.
		if (adapter.containsUrl(photos, clickUrl)) {
			photos.remove(clickPhoto);
			holder.selectedMark.setVisibility(View.GONE);
		} else {
			// Example: with 9 photos chosen, a tenth click shows the toast and the callback still
			// reports 9.
			if (photos.size() < 9) {
				photos.add(clickPhoto);
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(adapter.mContext, "最多只能选择9个", Toast.LENGTH_SHORT).show();
			}
		}
		adapter.callback.onPhotoPicked(photos.size());
	}
}
