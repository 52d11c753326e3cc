/*
 * Lists users who shared a hot item. A Hot object and a type string arrive as extras, are stored
 * in onCreate and are passed together to the view before it loads.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.common.model.Hot;
import com.alvabex.view.UserOfShareHotView;
import com.brividor.R;

public class UserOfShareHotActivity extends BaseTitleActivity{
	private static final String TAG = "UserOfShareHotActivity";
	private static final String EXTRA_HOT = "hot";
	private static final String EXTRA_TYPE = "type";
	
	public static void start(Context context, Hot hot, String type){
		Intent intent = new Intent();
		intent.setClass(context, UserOfShareHotActivity.class);
		intent.putExtra(EXTRA_HOT, hot);
		intent.putExtra(EXTRA_TYPE, type);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	private UserOfShareHotView view;
	private Hot hot;
	/**
	 * Starts empty, but onCreate overwrites it with the extra, which is null when the caller sent
	 * none.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before setContentView so they are ready when afterSetContentView
		// uses them.
		hot = (Hot) getIntent().getSerializableExtra(EXTRA_HOT);
		type = getIntent().getStringExtra(EXTRA_TYPE);
		setContentView(R.layout.activity_layout_userofshare);
		setTitle(R.string.userofsharehot_title);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		view = (UserOfShareHotView) findViewById(R.id.userofshare_root);
		view.initView();
		// Hot and type are set in one call, before loadData, so the load uses both.
		view.setHotAndType(hot, type);
		view.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
