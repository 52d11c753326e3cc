/*
 * Lets the user pick local photos for a PhotoSet and returns the updated set. onCreate reads the
 * set passed through start, records its photos and their URLs, and shows a count in the title.
 * afterSetContentView hands the set and path list to tabbed pickers in GPS mode, or to a single
 * system-album view otherwise. Pick callbacks refresh the count, and the confirm button sends the
 * set back through the launching intent.
 */
package com.alvabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvabex.activity.BaseTitleActivity;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.PhotoSet;
import com.alvabex.view.localphoto.LocalPhotoSystemView;
import com.alvabex.view.localphoto.LocalPhotoTabs;
import com.brividor.R;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoActivity extends BaseTitleActivity implements
		LocalPhotoTabs.PhotoPickListener {
	private static final String TAG = "LocalPhotoActivity";
	private PhotoSet photoSet;
	/**
	 * URLs of the photos already in the set, handed to the picker views.
	 */
	private ArrayList<String> photoPaths = new ArrayList<String>();
	/**
	 * Photos present when the screen opened; onRightClicked removes them from the returned set.
	 */
	private ArrayList<GPSPhoto> selectedPhotos = new ArrayList<GPSPhoto>();
	private boolean isGps;
	private static String KEY_IS_GPS = "isgps";
	private static String KEY_PHOTO_SET = "photoset";

	public static void start(Activity context, PhotoSet photoSet,
			int requestCode, boolean isGps) {
		Intent intent = new Intent(context, LocalPhotoActivity.class);
		intent.putExtra(KEY_PHOTO_SET, photoSet);
		intent.putExtra(KEY_IS_GPS, isGps);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		photoSet = (PhotoSet) getIntent().getSerializableExtra(KEY_PHOTO_SET);
		// A missing set is replaced with an empty one so later getList calls have a list to work
		// on.
		if (photoSet == null) {
			photoSet = new PhotoSet();
			photoSet.setList(new ArrayList<GPSPhoto>());
		} else {
			List<GPSPhoto> photos = photoSet.getList();
			selectedPhotos.addAll(photos);
			for (GPSPhoto  gpsPhoto : photos) {
				photoPaths.add(gpsPhoto.getUrl());
			}
		}

		// Same key as KEY_IS_GPS; an absent extra means GPS mode.
		isGps = getIntent().getBooleanExtra("isgps", true);

		setContentView(R.layout.activity_layout_localphoto);

		if (isGps) {
			setTitle(getString(R.string.photo_list_title, photoPaths.size()
					+ ""));
		} else {
			setTitle(getString(R.string.photo_list_title2, photoPaths.size()
					+ ""));
		}
		setBackButton(true);
		setRightVisible(true);
		setRightText("确定");

	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		if (isGps) {
			View root = findViewById(R.id.tab_layout);
			LocalPhotoTabs tabs = new LocalPhotoTabs(this, root, isGps);
			tabs.setPhotoSource(photoSet, photoPaths,this);
		} else {
			findViewById(R.id.tab_layout).setVisibility(View.GONE);

			LocalPhotoSystemView systemView = (LocalPhotoSystemView) findViewById(R.id.localphoto_tab_system_layout);
			systemView.initView();
			if(!systemView.hasUntagged())
				systemView.showUntagged(photoSet, photoPaths, this);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onRightClicked() {
		// Drops every photo that was in the set at launch, leaving whatever else the list now
		// holds.
		photoSet.getList().removeAll(selectedPhotos);
		// The launching intent is reused as the result, so its original extras travel back
		// alongside the two added here.
		Intent intent = getIntent();
		intent.putExtra(CameraActivity.EXTRA_IS_GPS, isGps);
		intent.putExtra(CameraActivity.EXTRA_PHOTO_SET, photoSet);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onPhotoPicked(int size) {
		if (isGps) {
			setTitle(getString(R.string.photo_list_title, size + ""));
		} else {
			setTitle(getString(R.string.photo_list_title2, size + ""));
		}
	}

}
