/*
 * Checks whether the GPS provider is on and sends the user to the system location settings,
 * falling back to the general settings page when no screen handles the location action.
 */
package com.alvabex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * GPS 开关：拍照发布前要求打开 GPS，没开时引导用户去系统的定位设置
 */
public class GpsSettingsHelper {

	/** GPS 是否打开 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// A missing location service counts as GPS off.
			return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (IllegalArgumentException e) {
			// 设备没有 GPS
			return false;
		}
	}

	/** 打开系统的定位设置页 */
	public static void openGpsSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so it
		// is added only then.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent = new Intent(Settings.ACTION_SETTINGS);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}
}
