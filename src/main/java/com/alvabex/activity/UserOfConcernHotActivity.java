/*
 * Lists users concerned with a hot item. The Hot object arrives as a serializable extra, is read
 * in onCreate and is handed to the view, which then loads its data.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.common.model.Hot;
import com.alvabex.util.IntentKeys;
import com.alvabex.view.UserOfConcernHotView;
import com.brividor.R;

public class UserOfConcernHotActivity extends BaseTitleActivity {
	private static final String TAG = "UserOfConcernHotActivity";
	
	public static void start(Context context, Hot hot){
		Intent intent = new Intent();
		intent.setClass(context, UserOfConcernHotActivity.class);
		intent.putExtra(IntentKeys.hotKey, hot);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	private UserOfConcernHotView view;
	private Hot hot;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView, so it is already set whenever afterSetContentView hands it
		// to the view.
		hot = (Hot) getIntent().getSerializableExtra(IntentKeys.hotKey);
		setContentView(R.layout.activity_layout_userofconcern);
		setTitle(R.string.userofconcernhot_title);
		setBackButton(true);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		view = (UserOfConcernHotView) findViewById(R.id.userofconcern_root);
		// The view is set up first, then given the hot item; loadData comes last so it uses that
		// item.
		view.initView();
		view.setHot(this.hot);
		view.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
