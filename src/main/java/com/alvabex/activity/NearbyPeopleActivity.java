/*
 * Opens a titled screen with a back button that hosts a NearbyLatelyView. The activity only builds
 * the view, then calls its initView and loadData in that order. It passes the view no parameters,
 * because start puts no extras into the intent.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.NearbyLatelyView;
import com.brividor.R;

public class NearbyPeopleActivity extends BaseTitleActivity{
	private static final String TAG = "NearbyPeopleActivity";
	
	private NearbyLatelyView nearbyLatelyView;
	
	/**
	 * SINGLE_TOP reuses this screen when it is already on top, so a repeat start does not create a
	 * second copy.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NearbyPeopleActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_nearbylately);
		setTitle(R.string.nearby_tabname_lately);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		nearbyLatelyView = (NearbyLatelyView) findViewById(R.id.nearbylately_root);
		nearbyLatelyView.initView();
		nearbyLatelyView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}	
}
