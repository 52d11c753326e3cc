/*
 * Lists users who praised a hot item named by a string extra; the name is kept from onCreate and
 * passed to the view before it loads data.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.UserOfPraiseView;
import com.brividor.R;

public class UserOfPriaseActivity extends BaseTitleActivity{
	private static final String TAG = "UserOfPriaseActivity";
	private static final String EXTRA_HOT_NAME = "hotName";
	
	/**
	 * SINGLE_TOP lets an instance already at the top of the stack be reused instead of creating a
	 * new one.
	 */
	public static void start(Context context, String hotName){
		Intent intent = new Intent();
		intent.setClass(context, UserOfPriaseActivity.class);
		intent.putExtra(EXTRA_HOT_NAME, hotName);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	private UserOfPraiseView view;
	private String hotName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView so the name is set when afterSetContentView passes it on; a
		// missing extra gives null.
		hotName = getIntent().getStringExtra(EXTRA_HOT_NAME);
		setContentView(R.layout.activity_layout_userofpraise);
		setTitle(R.string.userofpraise_title);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		view = (UserOfPraiseView) findViewById(R.id.userofpraise_root);
		view.initView();
		// Set before loadData so the load uses this name.
		view.setHotNameAndType(hotName);
		view.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
