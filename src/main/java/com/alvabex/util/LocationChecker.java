/*
 * Fills in missing addresses for geotagged photos: add filters out photos without usable
 * coordinates or with an address already, converts the coordinates to Baidu form and queues a
 * reverse geocode through GeoSearcher. The listener later writes the address and region fields
 * onto the same photo object.
 */
package com.alvabex.util;

import android.app.Activity;
import android.content.Context;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 补照片的地址：有坐标、没有地址的照片，反地理编码后填上地址和省、市、区（结果在主线程填入）
 */
public class LocationChecker {

	/** 未知坐标 */
	private static final double UNKNOWN = -10086;

	private static LocationChecker instance;

	private final Context context;

	private LocationChecker(Context context) {
		this.context = context;
	}

	public static synchronized LocationChecker getInstance(Activity activity) {
		Context appContext = activity.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new LocationChecker(appContext);
		}
		return instance;
	}

	/** 照片缺地址时去查；已有地址或没有坐标的不查 */
	public void add(GPSPhoto photo) {
		Geo geo = photo.getGeo();
		if (geo == null || geo.getLat() == null || geo.getLon() == null) {
			return;
		}
		// Skips the unknown-coordinate marker and the (0, 0) point, which add treats as no
		// position.
		if (geo.getLat() == UNKNOWN || geo.getLon() == UNKNOWN || (geo.getLat() == 0 && geo.getLon() == 0)) {
			return;
		}
		if (photo.getLoc() != null && !photo.getLoc().isEmpty()) {
			return;
		}
		GeoSearcher searcher = GeoSearcher.getInstance(context);
		// Converted first because reverseGeoCode takes Baidu coordinates; a photo whose coortype
		// is "1" passes through unchanged.
		LatLng latLng = searcher.toLatLng(geo);
		searcher.reverseGeoCode(new PhotoAddressListener(photo), latLng.latitude, latLng.longitude);
	}

	private static class PhotoAddressListener implements OnGetGeoCoderResultListener {
		final GPSPhoto photo;

		PhotoAddressListener(GPSPhoto photo) {
			this.photo = photo;
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A missing result or address leaves the photo untouched.
			if (result == null || result.getAddress() == null) {
				return;
			}
			photo.setLoc(result.getAddress());
			ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
			if (detail != null) {
				photo.setProvince(detail.province);
				// The city goes into regionname and the district into area; these are set only
				// when the address detail is present.
				photo.setRegionname(detail.city);
				photo.setArea(detail.district);
			}
		}
	}
}
