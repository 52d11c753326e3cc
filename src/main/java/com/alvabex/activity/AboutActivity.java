/*
 * Shows the about screen with the installed version filled into a formatted string. start opens it
 * single-top; onCreate sets the layout, title and back button, and afterSetContentView looks up
 * the version text view and fills it with the versionName from the package manager.
 */
package com.alvabex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.alvabex.util.AppLog;
import com.brividor.R;

/**
 * 关于界面，显示应用的版本
 */
public class AboutActivity extends BaseTitleActivity {

	private static final String TAG = "AboutActivity";

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_about);
		setTitle(R.string.about_title);
		setBackButton(true);
	}

	@Override
	public void afterSetContentView() {
		super.afterSetContentView();
		TextView versionView = (TextView) findViewById(R.id.about_version);
		versionView.setText(getString(R.string.app_version, getVersionName()));
	}

	private String getVersionName() {
		try {
			// Flag 0 asks for no extra package data, since only versionName is read.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.log(TAG, "version not found: " + e);
			// If the lookup fails, the version slot in app_version is filled with an empty string.
			return "";
		}
	}

}
