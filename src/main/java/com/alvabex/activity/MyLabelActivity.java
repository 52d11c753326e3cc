/*
 * Shows the labels of the user whose uid is passed in the launch intent, on a titled screen with a
 * back button. start stores the uid as an extra, onCreate reads it and sets the layout, and
 * afterSetContentView gives the uid to the MyLabelsView and then starts its load.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.MyLabelsView;
import com.brividor.R;

public class MyLabelActivity  extends BaseTitleActivity{
	private static final String TAG = "MyLabelActivity";
	
	private MyLabelsView labelsView;
	
	private String uid;
	private final static String EXTRA_UID = "uid";
	
	public static void start(Context context, String uid) {
		Intent intent = new Intent();
		intent.setClass(context, MyLabelActivity.class);
		intent.putExtra(EXTRA_UID, uid);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uid = getIntent().getStringExtra(EXTRA_UID);
		setContentView(R.layout.activity_layout_mylabel);
		setTitle(R.string.mylabel_title);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		labelsView = (MyLabelsView) findViewById(R.id.mylabel_root);
		labelsView.initView();
		// setUid comes before loadData, so the uid from the intent is already in place when
		// loading starts.
		labelsView.setUid(uid);
		labelsView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
