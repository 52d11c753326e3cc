/*
 * Prepares the photo set for publishing: in the background each photo's tags become labels, a
 * center-square crop is written to its temp path if missing and the URL points at it. Photos
 * without a usable geo are cleared and flagged; back on the UI thread this decides between a
 * location lookup and opening the publish screen.
 */
package com.alvabex.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.util.AppLog;
import com.alvabex.util.BitmapUtils;
import com.alvabex.view.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ProcessPhotosTask extends AsyncTask<PhotoSet, Void, PhotoSet> {
	final CameraActivity activity;

	ProcessPhotosTask(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	/**
	 * photoSet's list and photoItems are read by the same index, so both must hold matching
	 * entries in the same order; params is ignored in favour of the activity's set.
	 */
	protected PhotoSet processPhotos(PhotoSet... params) {
		List<GPSPhoto> list = activity.photoSet.getList();
		for (int i = 0; i < list.size(); i++) {
			GPSPhoto gpsPhoto = list.get(i);
			CameraPhotoView photoItem = activity.photoItems.get(i);

			List<TagView> tabs = photoItem.getTabs();
			ArrayList<Label> labels = new ArrayList<Label>();
			for (TagView tabView : tabs) {

				Label label = new Label();

				Rect hitRect = new Rect();
				tabView.getHitRect(hitRect);

				int x = tabView.getTagX();
				int y = tabView.getTagY();

				// Dividing by the photo view size stores a fraction, e.g. a tag at x=270 on a
				// 1080px-wide view gets 0.25.
				label.setX((double) x / activity.photoView.getWidth());
				label.setY((double) y / activity.photoView.getHeight());
				label.setName(tabView.getText().toString());
				label.setBg(tabView.getDirection());
				label.setType("" + tabView.getType());
				labels.add(label);
			}
			gpsPhoto.setLabels(labels);

			AppLog.logger.debug("CameraActivity", "srcFile: "
					+ photoItem.getPath());
			AppLog.logger.debug("CameraActivity", "tempFile: "
					+ photoItem.getTempPath());

			File tempFile = new File(photoItem.getTempPath());

			// An existing temp file is reused, so the crop is made at most once per photo.
			if (!tempFile.exists()) {
				File srcFile = new File(photoItem.getPath());

				tempFile.getParentFile().mkdirs();

				Bitmap srcBm = BitmapUtils.loadBitmap(srcFile.getPath());
				Bitmap tempBm = BitmapUtils.cropCenterSquare(srcBm);
				srcBm.recycle();
				BitmapUtils.saveBitmapDefault(tempBm, tempFile.getPath());
				tempBm.recycle();
			}
			gpsPhoto.setUrl(photoItem.getTempUri());
			Geo geo = gpsPhoto.getGeo();
			// -10086 in either coordinate is treated exactly like a missing geo, and busy records
			// that at least one photo needs a lookup.
			if (geo == null
					|| (geo.getLat() == -10086 || geo.getLon() == -10086)) {
				gpsPhoto.setGeo(null);
				activity.busy = true;
			}
		}
		return activity.photoSet;
	}

	@Override
	protected PhotoSet doInBackground(PhotoSet... params) {
		return processPhotos(params);
	}

	@Override
	protected void onPostExecute(PhotoSet photoSet) {
		onProcessed(photoSet);
	}

	protected void onProcessed(PhotoSet set) {
		// Only GPS-photo sessions with a flagged photo go through loadCityInfo; otherwise the
		// publish screen opens here directly.
		if (activity.isGpsPhoto && activity.busy) {
			activity.loadCityInfo();
		} else {
			PublishActivity.start4(activity, activity.photoSet, activity.isGpsPhoto, 3);
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
