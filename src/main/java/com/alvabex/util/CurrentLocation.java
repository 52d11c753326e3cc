/*
 * Keeps the last known position and address in static fields shared by every caller. start asks
 * GeoSearcher for a fix. LocateStep stores the coordinates and starts a reverse geocode, and
 * AddressStep stores the address and place. A Reply subclass then maps the outcome onto the method
 * that caller's listener expects, and the public entry points differ only in which Reply they wrap
 * the listener in.
 */
package com.alvabex.util;

import android.content.Context;
import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * 用户当前所在的位置（百度坐标）和地址。定位经由 GeoSearcher，定位后再反地理编码，
 * 地址、地点都有了才回调；定位失败时坐标不变，回调 false。
 * 两种 GeoResultListener 分别按各自实现类的回调方法通知：
 * location 包：locate → onLocated，request → onLocationUpdated，requestLocation → onLocationResult；
 * geo 包：onGeoResult；locate 成功后再把附近的兴趣点交给 onPoiResult。
 */
public class CurrentLocation {

	/** 还没有位置时的经纬度 */
	private static final double UNKNOWN = -10086;

	/**
	 * The sentinel lies outside any real latitude or longitude range, so a stored fix never equals
	 * it.
	 */
	public static double latitude = UNKNOWN;
	public static double longitude = UNKNOWN;
	/** 地点名：最近的兴趣点，没有时同地址 */
	public static String place;
	/** 详细地址 */
	public static String address;

	/** 定位并取地址，结果交给 onLocated、onPoiResult */
	public static void locate(Context context, com.alvabex.location.GeoResultListener listener) {
		start(context, new LocatedReply(listener));
	}

	/** 定位并取地址，结果交给 onGeoResult、onPoiResult */
	public static void locate(Context context, com.alvabex.geo.GeoResultListener listener) {
		start(context, new GeoReply(listener, true));
	}

	/** 地图上的“我的位置”：结果交给 onLocationUpdated */
	public static void request(Context context, com.alvabex.location.GeoResultListener listener) {
		start(context, new UpdatedReply(listener));
	}

	/** 附近功能打开前先定位：结果交给 onLocationResult */
	public static void requestLocation(Context context, com.alvabex.location.GeoResultListener listener) {
		start(context, new ResultReply(listener));
	}

	/** 结果交给 onGeoResult */
	public static void requestLocation(Context context, com.alvabex.geo.GeoResultListener listener) {
		start(context, new GeoReply(listener, false));
	}

	/** 设为系统定位给出的位置（GPS 原始坐标，换成百度坐标）；null 表示忘掉当前位置，下次重新定位 */
	public static void set(Context context, Location location) {
		if (location == null) {
			latitude = UNKNOWN;
			longitude = UNKNOWN;
			place = null;
			address = null;
		} else {
			// Goes through update, so a fix equal to the stored one keeps the cached address.
			update(GeoSearcher.getInstance(context).toLatLng(location));
		}
	}

	/** 位置变了，旧地址作废 */
	static void update(LatLng location) {
		// Uses exact double comparison: only a change in either coordinate clears place and
		// address, and the same point keeps them.
		if (location.latitude != latitude || location.longitude != longitude) {
			latitude = location.latitude;
			longitude = location.longitude;
			place = null;
			address = null;
		}
	}

	private static void start(Context context, Reply reply) {
		GeoSearcher searcher = GeoSearcher.getInstance(context);
		// Every call builds a fresh LocateStep and Reply, so overlapping requests each get their
		// own callback.
		searcher.locate(new LocateStep(searcher, reply));
	}

	/** 定位结果到了：成功则记下坐标，再反地理编码 */
	private static class LocateStep implements GeoSearcher.LocateListener {
		final GeoSearcher searcher;
		final Reply reply;

		LocateStep(GeoSearcher searcher, Reply reply) {
			this.searcher = searcher;
			this.reply = reply;
		}

		@Override
		public void onLocated(LatLng location) {
			// Failure skips both update and the geocode, so nothing is cleared.
			if (location == null) {
				reply.onResult(false, null);
				return;
			}
			update(location);
			// If reverseGeoCode reports it could not start, the caller still hears success but
			// gets no points of interest, and place and address stay as update left them.
			if (!searcher.reverseGeoCode(new AddressStep(reply), location.latitude, location.longitude)) {
				reply.onResult(true, null);
			}
		}
	}

	/** 地址到了：记下地址和地点，回调调用方 */
	private static class AddressStep implements OnGetGeoCoderResultListener {
		final Reply reply;

		AddressStep(Reply reply) {
			this.reply = reply;
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			List<PoiInfo> pois = null;
			// A null result still reports success with no points; the coordinates stored by
			// LocateStep are kept, but no address is set.
			if (result != null) {
				pois = result.getPoiList();
				address = result.getAddress();
				// The first point of interest names the place; with none, place falls back to the
				// full address, which may itself be null.
				place = (pois != null && !pois.isEmpty()) ? pois.get(0).name : address;
			}
			reply.onResult(true, pois);
		}
	}

	/** 把结果转给各种调用方的回调方法 */
	private abstract static class Reply {
		/**
		 * success is false only when no fix came back; pois is null whenever no list was obtained.
		 */
		abstract void onResult(boolean success, List<PoiInfo> pois);
	}

	private static class LocatedReply extends Reply {
		final com.alvabex.location.GeoResultListener listener;

		LocatedReply(com.alvabex.location.GeoResultListener listener) {
			this.listener = listener;
		}

		@Override
		void onResult(boolean success, List<PoiInfo> pois) {
			listener.onLocated(success);
			// Points are reported only after onLocated, and only when a list came back.
			if (pois != null) {
				listener.onPoiResult(pois);
			}
		}
	}

	private static class GeoReply extends Reply {
		final com.alvabex.geo.GeoResultListener listener;
		final boolean withPois;

		GeoReply(com.alvabex.geo.GeoResultListener listener, boolean withPois) {
			this.listener = listener;
			this.withPois = withPois;
		}

		@Override
		void onResult(boolean success, List<PoiInfo> pois) {
			listener.onGeoResult(success);
			// withPois is true for locate and false for requestLocation, so only locate callers
			// get onPoiResult.
			if (withPois && pois != null) {
				listener.onPoiResult(pois);
			}
		}
	}

	private static class UpdatedReply extends Reply {
		final com.alvabex.location.GeoResultListener listener;

		UpdatedReply(com.alvabex.location.GeoResultListener listener) {
			this.listener = listener;
		}

		@Override
		void onResult(boolean success, List<PoiInfo> pois) {
			// Only success is passed on; the points of interest are dropped.
			listener.onLocationUpdated(success);
		}
	}

	private static class ResultReply extends Reply {
		final com.alvabex.location.GeoResultListener listener;

		ResultReply(com.alvabex.location.GeoResultListener listener) {
			this.listener = listener;
		}

		@Override
		void onResult(boolean success, List<PoiInfo> pois) {
			listener.onLocationResult(success);
		}
	}
}
