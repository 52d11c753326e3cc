/*
 * Launch screen. On the first start it hands off to the guide and finishes. Otherwise it starts
 * the SDK with a StartCallback and registers with ActivityTracker, which it leaves in onDestroy.
 */
package com.alvabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alvabex.sdk.AlvabexSdk;
import com.alvabex.util.ActivityTracker;
import com.alvabex.util.AppPreferences;
import com.brividor.R;

public class StartActivity extends Activity implements View.OnClickListener {

	/**
	 * Finishes every tracked activity first. It then starts this screen in a new task, so any
	 * Context, not only an activity, can launch it.
	 */
	public static void start(Context context) {
		ActivityTracker.finishAll();
		Intent intent = new Intent();
		intent.setClass(context, StartActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	Button secondButton;
	Button firstButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_layout_start);
		super.onCreate(savedInstanceState);
		if(new AppPreferences(this).isFirstStartApp()){
			GuideActivity.start(this);
			// The first-start path skips SDK init and tracking, so onDestroy's remove has nothing
			// registered to drop.
			this.finish();
		}else{
			AlvabexSdk.getClient().init(new StartCallback(this, this));
			ActivityTracker.add(this);
			setupViews();
		}
	}

	private void setupViews() {

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.remove(this);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
}
