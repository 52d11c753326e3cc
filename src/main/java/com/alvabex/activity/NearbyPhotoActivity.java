/*
 * Hosts a NearbyPhotoView under a title and a back button. It takes no launch data. Once the
 * layout is set, it finds the view, prepares it with initView and then calls loadData, and it does
 * nothing else.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.NearbyPhotoView;
import com.brividor.R;

public class NearbyPhotoActivity extends BaseTitleActivity {
	private static final String TAG = "NearbyPhotoActivity";

	private NearbyPhotoView nearbyPhotoView;

	/**
	 * No extras are added, so every launch of this screen looks the same to the view.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NearbyPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_nearbyphoto);
		setTitle(R.string.nearby_tabname_photo);
		setBackButton(true);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		nearbyPhotoView = (NearbyPhotoView) findViewById(R.id.nearbyphoto_root);
		nearbyPhotoView.initView();
		nearbyPhotoView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
