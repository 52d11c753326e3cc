/*
 * Toggles one local photo in the shared selection when its row is clicked, capped at 9. After
 * every click that is not ignored, it reports the new count through the adapter's callback.
 */
package com.alvabex.adapter;

import android.view.View;
import android.widget.Toast;

import com.alvabex.common.model.GPSPhoto;

import java.util.List;

class PhotoSelectListener implements View.OnClickListener {
	final int position;
	final LocalPhotoAdapter owner;

	PhotoSelectListener(LocalPhotoAdapter outer, int position) {
		owner = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 选择相册照片
		GPSPhoto clickPhoto = owner.getPhoto(position);
		// The clicked view must carry a LocalPhotoAdapter.LocalPhotoHolder tag; its selectedMark
		// is shown or hidden to match the selection.
		LocalPhotoAdapter.LocalPhotoHolder holder = (LocalPhotoAdapter.LocalPhotoHolder) v.getTag();

		List<GPSPhoto> photos = owner.photoSet.getList();
		String clickUrl = clickPhoto.getUrl();

		// URLs in selectedPaths cannot be toggled here: the click returns before any change or
		// callback.
		if(owner.selectedPaths.contains(clickUrl)){
			return;
		}
		if (owner.containsUrl(photos, clickUrl)) {
			photos.remove(clickPhoto);
			holder.selectedMark.setVisibility(View.GONE);
		} else {
			// At 9 photos a new pick is refused with a toast, and the callback below still runs
			// with the unchanged count.
			if (photos.size() < 9) {
				photos.add(clickPhoto);
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(owner.context, "最多只能选择9个", Toast.LENGTH_SHORT).show();
			}
		}
		owner.callback.onPhotoPicked(photos.size());
	}
}
