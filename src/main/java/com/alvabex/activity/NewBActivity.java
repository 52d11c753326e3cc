/*
 * Shows a NewBView under a title, with setLeftVisible called in place of the back-button call the
 * sibling screens use. It takes no launch data, and after the layout is set it runs initView and
 * then loadData on the view.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.NewBView;
import com.brividor.R;

public class NewBActivity extends BaseTitleActivity{
	private static final String TAG = "NewBActivity";
	
	private NewBView newBView;
	
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, NewBActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_newb);
		setTitle(R.string.newb_title);
		setLeftVisible(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		newBView = (NewBView) findViewById(R.id.newb_root);
		newBView.initView();
		newBView.loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
