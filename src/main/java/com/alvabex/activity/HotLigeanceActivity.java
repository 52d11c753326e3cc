/*
 * A full screen wrapping a HotLigeanceView, titled with the hot-place string and given a back
 * button.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.view.HotLigeanceView;
import com.brividor.R;

public class HotLigeanceActivity extends BaseTitleActivity {

	private static final String TAG = "HotLigeanceActivity";
	private HotLigeanceView ligeanceView;
	
	/**
	 * FLAG_ACTIVITY_SINGLE_TOP stops a second launch from stacking a copy over one already on top.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, HotLigeanceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_hotligeance);
		setTitle(R.string.nearby_hot_place);
		setBackButton(true);
	}
	
	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		ligeanceView = (HotLigeanceView)findViewById(R.id.hotligeance_root);
		// Sets the view up first and only then asks it to load, the same order used on the label
		// screen.
		ligeanceView.initView();
		ligeanceView.loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
	}

}
