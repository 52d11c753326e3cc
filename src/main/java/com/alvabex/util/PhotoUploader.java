/*
 * Writes a location into a photo file's Exif: latitude and longitude as degree/minute/second
 * rationals with N/S and E/W refs, plus a Make tag made of the prefix followed by the coordinate
 * type. upload() accepts a file: URI or a plain path, reduces it to a path and hands it to
 * submit(), which does the Exif write. Failures are only logged.
 */
package com.alvabex.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.alvabex.common.model.Geo;

import java.io.IOException;
import java.util.Locale;

/**
 * 把照片的位置写进照片文件的 Exif：GPS 经纬度（度/分/秒），Make 记为 "brividor" + 坐标类型
 * （0：GPS 原始坐标，1：百度坐标）。相机页和“拍迹相册”读照片时据此取回位置和坐标类型，
 * 发布时随文件上传。
 */
public class PhotoUploader {

	private static final String TAG = "PhotoUploader";
	/** 本应用写过位置的照片的 Make 前缀 */
	public static final String MAKE_PREFIX = "brividor";

	public PhotoUploader(Context context) {
	}

	/** 写入本地文件路径的照片 */
	public void submit(String path, int coordType, Geo geo) {
		// Nothing is written unless there is a path and both coordinates.
		if (path == null || geo == null || geo.getLat() == null || geo.getLon() == null) {
			return;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			double lat = geo.getLat();
			double lon = geo.getLon();
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(lat));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat < 0 ? "S" : "N");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(lon));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lon < 0 ? "W" : "E");
			exif.setAttribute(ExifInterface.TAG_MAKE, MAKE_PREFIX + coordType);
			// The attributes set above only reach the file when saveAttributes() rewrites it.
			exif.saveAttributes();
		} catch (IOException e) {
			AppLog.e(TAG, "write geo tag failed: " + path + " " + e);
		}
	}

	/** 写入照片，照片以 uri（file://...）或路径给出 */
	public void upload(String uri, int coordType, Geo geo) {
		if (uri != null && uri.startsWith("file:")) {
			uri = Uri.parse(uri).getPath();
		}
		submit(uri, coordType, geo);
	}

	/** 十进制度数写成 Exif 的“度/1,分/1,秒*1000/1000” */
	static String toDms(double degrees) {
		// The sign is dropped here and carried by the ref tags instead. Example: 116.3974 gives
		// d=116, then 0.3974*60=23.844 so m=23, then round(0.844*60*1000)=50640, so the result is
		// "116/1,23/1,50640/1000".
		double value = Math.abs(degrees);
		int d = (int) value;
		value = (value - d) * 60;
		int m = (int) value;
		long s = Math.round((value - m) * 60 * 1000);
		// Rounding can reach a full minute. For 0.99999999, m=59 and s rounds to 60000, which
		// carries to m=60 and then to d=1, giving "1/1,0/1,0/1000".
		if (s >= 60000) {
			s -= 60000;
			m++;
		}
		if (m >= 60) {
			m -= 60;
			d++;
		}
		// Locale.US keeps plain ASCII digits whatever the device locale is.
		return String.format(Locale.US, "%d/1,%d/1,%d/1000", d, m, s);
	}
}
