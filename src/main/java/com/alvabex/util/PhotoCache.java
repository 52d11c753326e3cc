/*
 * Scans the photo directory and turns each visible file whose Exif holds a latitude and longitude
 * into a MapItem for the map. One lazily created instance is handed out. It keeps no state between
 * calls, so every getPhotos() call rereads the directory and each file's Exif.
 */
package com.alvabex.util;

import android.media.ExifInterface;

import com.alvabex.map.MapItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 应用拍摄的照片（FileUtils.getPhotoDir()）中带 GPS 信息的那些，供地图显示。
 */
public class PhotoCache {

	private static final String TAG = "PhotoCache";

	private static PhotoCache instance;

	public static synchronized PhotoCache getInstance() {
		if (instance == null) {
			instance = new PhotoCache();
		}
		return instance;
	}

	private PhotoCache() {
	}

	/** 读取照片目录，返回带经纬度的照片（index 为文件修改时间） */
	public ArrayList<MapItem> getPhotos() {
		ArrayList<MapItem> items = new ArrayList<MapItem>();
		File[] files = FileUtils.getPhotoDir().listFiles();
		// listFiles() returns null when the directory is missing or unreadable, and the caller
		// then gets an empty list.
		if (files == null) {
			return items;
		}
		// One two-slot buffer is reused for every file. getLatLong overwrites it, and its floats
		// are copied into each MapItem as primitives.
		float[] latLong = new float[2];
		for (File file : files) {
			if (!file.isFile() || file.isHidden()) {
				continue;
			}
			try {
				ExifInterface exif = new ExifInterface(file.getAbsolutePath());
				if (exif.getLatLong(latLong)) {
					items.add(new MapItem(-1, file.lastModified(), file.getAbsolutePath(),
							file.getName(), latLong[0], latLong[1]));
				}
			} catch (IOException e) {
				AppLog.log(TAG, "read exif failed: " + file);
			}
		}
		return items;
	}
}
