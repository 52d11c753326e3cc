/*
 * Collects device, screen and app-version fields into one DeviceInfo, taking the imei from Prefs
 * rather than the platform.
 */
package com.alvabex.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alvabex.sdk.account.DeviceInfo;
import com.alvabex.sdk.log.Prefs;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static DeviceInfo collectDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.imei = new Prefs(context).getImei();
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.system = "android";
        info.systemVersion = Build.VERSION.RELEASE;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are raw pixel counts from the resources' current DisplayMetrics.
        info.width = metrics.widthPixels;
        info.height = metrics.heightPixels;
        info.packageName = context.getPackageName();
        try {
            // Looks up this app's own package. On failure, versionCode and versionName keep their
            // DeviceInfo defaults and only a warning is logged.
            PackageInfo pkg = context.getPackageManager().getPackageInfo(info.packageName, 0);
            info.versionCode = pkg.versionCode;
            info.versionName = pkg.versionName;
        } catch (Exception e) {
            Logger.warn("package info not found.", e);
        }
        return info;
    }
}
