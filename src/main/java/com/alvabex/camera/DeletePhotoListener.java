/*
 * Confirm-button handler that deletes the photo shown in CameraActivity: it drops it from each
 * parallel collection the activity keeps, deletes its temp file, shows the add button again, then
 * shows a neighbour or closes.
 */
package com.alvabex.camera;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class DeletePhotoListener implements DialogInterface.OnClickListener {
			final CameraActivity activity;

			DeletePhotoListener(CameraActivity cameraActivity) {
				this.activity = cameraActivity;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The position is read before removal because rotations is removed by the same
				// position.
				int index = activity.photoItems.indexOf(activity.currentItem);
				activity.photoItems.remove(activity.currentItem);
				activity.rotations.remove(index);
				if(!activity.isGpsPhoto)
					activity.bitmapCache.remove(activity.currentItem.getPath());
				activity.miniPhotoList.removeView(activity.currentItem);
				activity.photoSet.getList().remove(activity.currentItem.getGpsPhoto());
				File tempFile = new File(activity.currentItem.getTempPath());
				tempFile.delete();
				activity.addItemButton.setVisibility(View.VISIBLE);
				
				// show the neighbouring photo, or close when none is left
				CameraPhotoView next = null;
				// After removal the index points at the following photo; e.g. deleting the last of
				// three (index 2) leaves size 2, so the photo at index 1 is shown.
				if(index < activity.photoItems.size())
					next = activity.photoItems.get(index);
				else if(index > 0)
					next = activity.photoItems.get(index-1);
				else
					activity.finish();
				
				if(next != null)
					activity.showItem(next);
			}
		}
