/*
 * Shows the first-launch guide layout, and in onCreate clears the first-start preference so the
 * guide appears only once.
 */
package com.alvabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvabex.util.AppPreferences;
import com.brividor.R;

/**
 * 
 * <p>第一次启动时的引导页，最后一页的按钮进入登录</p>
 */
public class GuideActivity extends Activity {

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GuideActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_guide);
		// 引导页只在第一次启动时显示
		new AppPreferences(this).setFirstStartApp(false);
	}

}
