/*
 * Shows the fans of the user whose uid arrives in the launch intent, on a titled screen with a
 * back button. start puts the uid into the intent, onCreate reads it back and sets the layout, and
 * afterSetContentView passes it to the FansView before asking the view to load.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.FansView;
import com.brividor.R;

public class MyFansActivity extends BaseTitleActivity{
	private static final String TAG = "MyFansActivity";
	
	private FansView fansView;
	
	private String uid;
	private final static String EXTRA_UID = "uid";
	
	/**
	 * With FLAG_ACTIVITY_SINGLE_TOP, a second start while this screen is on top reuses the same
	 * instance, so onCreate and its uid read do not run again.
	 */
	public static void start(Context context, String uid) {
		Intent intent = new Intent();
		intent.setClass(context, MyFansActivity.class);
		intent.putExtra(EXTRA_UID, uid);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null when the screen was started without the extra.
		uid = getIntent().getStringExtra(EXTRA_UID);
		setContentView(R.layout.activity_layout_myfans);
		setTitle(R.string.myfans_title);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		fansView = (FansView) findViewById(R.id.myfans_root);
		fansView.initView();
		fansView.setUid(uid);
		fansView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
