/*
 * A full screen that shows a HotLabelView under the title bar, with a back button.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.HotLabelView;
import com.brividor.R;

public class HotLabelActivity extends BaseTitleActivity {

	private static final String TAG = "HotLabelActivity";
	private HotLabelView labelView;
	
	/**
	 * Reuses an instance already on top of the task instead of stacking a new one.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, HotLabelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_hotlabel);
		setTitle(R.string.nearby_hot_label);
		setBackButton(true);		
	}
	
	

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		labelView = (HotLabelView)findViewById(R.id.hotlabel_root);
		// initView runs before loadData, so the view is set up before data is requested.
		labelView.initView();
		labelView.loadData();
	}



}
