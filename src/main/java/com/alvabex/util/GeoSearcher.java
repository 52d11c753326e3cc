/*
 * Gets the device position from the system GPS and network providers as Baidu coordinates, and
 * turns Baidu coordinates into addresses. Location state (waiting callers, the locating and
 * watching flags, the last fix) is only touched on the main thread: public entry points hop there
 * through runOnMain, and updates and the timeout arrive on the main looper. A locate call answers
 * from a fix at most two minutes old or joins one shared request that ends on the first update or
 * after 20 seconds. Reverse geocoding queues callers and hands results back in request order.
 */
package com.alvabex.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alvabex.common.model.Geo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 定位与反地理编码：用系统 LocationManager（GPS、网络）取位置，换成百度地图坐标（BD-09）；
 * 用百度 GeoCoder 由坐标查地址。CurrentLocation 经由它定位。
 */
public class GeoSearcher {

	/** 定位结果（百度坐标），失败时为 null；在主线程回调 */
	public interface LocateListener {
		void onLocated(LatLng location);
	}

	/** Geo 的坐标类型：百度坐标；其余（空或 "0"）是 GPS 原始坐标 */
	public static final String COORD_TYPE_BAIDU = "1";

	/** 这么久以内的位置直接拿来用 */
	static final long FRESH_MILLIS = 2 * 60 * 1000;
	/** 等定位的最长时间 */
	static final long LOCATE_TIMEOUT_MILLIS = 20 * 1000;
	/** start() 之后持续更新位置的间隔和距离 */
	private static final long WATCH_INTERVAL_MILLIS = 60 * 1000;
	private static final float WATCH_DISTANCE_METERS = 50;

	private static GeoSearcher instance;

	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** 等待本次定位结果的调用方 */
	private final List<LocateListener> waiting = new ArrayList<LocateListener>();
	private final LocationListener fixListener = new FixListener();
	private final Runnable timeoutTask = new TimeoutTask();
	/**
	 * True from the start of a fast request until finishLocate; while set, later callers only join
	 * waiting instead of starting another request and timeout.
	 */
	private boolean locating;
	private boolean watching;
	/**
	 * Set by every provider update, including the slow updates while watching, so a later locate
	 * can answer from it within two minutes.
	 */
	private Location lastFix;

	/** 反地理编码器和排队等结果的调用方（结果按请求顺序到达） */
	private GeoCoder geoCoder;
	private final LinkedList<OnGetGeoCoderResultListener> geoListeners = new LinkedList<OnGetGeoCoderResultListener>();

	private GeoSearcher(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * If a call brings a different application context from the stored one, a new instance
	 * replaces it.
	 */
	public static synchronized GeoSearcher getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new GeoSearcher(appContext);
		}
		return instance;
	}

	/** 准备反地理编码器 */
	public synchronized void init() {
		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new GeoResultDispatcher());
		}
	}

	/** 开始持续定位（主界面显示期间），之后的定位请求多半可以直接用最近的位置 */
	public void start() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				watching = true;
				requestUpdates();
			}
		});
	}

	/** 停止持续定位 */
	public void stop() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				watching = false;
				requestUpdates();
			}
		});
	}

	/** 按当前需要向定位源登记：正在定位时要尽快的位置，持续定位时隔一阵一次，都不要时注销 */
	private void requestUpdates() {
		// Unregisters first, so switching between fast and slow mode never leaves both
		// subscriptions active and repeated calls do not stack registrations.
		locationManager.removeUpdates(fixListener);
		if (!locating && !watching) {
			return;
		}
		// Zero interval and distance ask for a fix as soon as possible; watching alone gives 60000
		// ms and 50 m.
		long interval = locating ? 0 : WATCH_INTERVAL_MILLIS;
		float distance = locating ? 0 : WATCH_DISTANCE_METERS;
		for (String provider : enabledProviders()) {
			locationManager.requestLocationUpdates(provider, interval, distance, fixListener, Looper.getMainLooper());
		}
	}

	/** 取当前位置：两分钟内的位置直接用，否则向已打开的定位源请求，最多等 20 秒 */
	public void locate(final LocateListener listener) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				startLocate(listener);
			}
		});
	}

	private void startLocate(LocateListener listener) {
		// Example: lastFix is three minutes old and GPS last knows a fix from one minute ago, so
		// freshFix returns the GPS fix (60000 ms old, within 120000) and the caller gets it
		// without starting providers.
		Location fix = freshFix();
		if (fix != null) {
			lastFix = fix;
			// Posted rather than called directly, so the listener runs after locate returns, as on
			// the waiting path.
			post(listener, toLatLng(fix));
			return;
		}
		List<String> providers = enabledProviders();
		if (providers.isEmpty()) {
			// With GPS and network both off, answers null at once instead of waiting for the
			// timeout.
			post(listener, null);
			return;
		}
		waiting.add(listener);
		if (!locating) {
			locating = true;
			requestUpdates();
			handler.postDelayed(timeoutTask, LOCATE_TIMEOUT_MILLIS);
		}
	}

	/** 定位结束：回调所有等待者，location 为 null 表示失败 */
	private void finishLocate(Location location) {
		// Cleared before requestUpdates so the registration falls back to slow watch mode, or is
		// dropped when not watching.
		locating = false;
		handler.removeCallbacks(timeoutTask);
		requestUpdates();
		LatLng latLng = location == null ? null : toLatLng(location);
		// Copied and cleared before the callbacks, so a listener that calls locate again joins a
		// new round instead of changing the list being iterated.
		List<LocateListener> listeners = new ArrayList<LocateListener>(waiting);
		waiting.clear();
		for (LocateListener listener : listeners) {
			listener.onLocated(latLng);
		}
	}

	/** 最近的位置（已有的或定位源留下的），超过两分钟的不算 */
	private Location freshFix() {
		Location best = lastFix;
		for (String provider : enabledProviders()) {
			Location known = locationManager.getLastKnownLocation(provider);
			if (known != null && (best == null || known.getTime() > best.getTime())) {
				best = known;
			}
		}
		if (best != null && System.currentTimeMillis() - best.getTime() <= FRESH_MILLIS) {
			return best;
		}
		return null;
	}

	/** 已打开的定位源：GPS、网络 */
	private List<String> enabledProviders() {
		List<String> providers = new ArrayList<String>();
		String[] candidates = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : candidates) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					providers.add(provider);
				}
			} catch (IllegalArgumentException e) {
				// 设备没有这个定位源
			}
		}
		return providers;
	}

	/** 系统定位（GPS 原始坐标）换成百度坐标 */
	public LatLng toLatLng(Location location) {
		return fromGps(location.getLatitude(), location.getLongitude());
	}

	/** 照片/地点的坐标换成百度坐标：已是百度坐标的原样返回；没有坐标返回 null */
	public LatLng toLatLng(Geo geo) {
		if (geo == null || geo.getLat() == null || geo.getLon() == null) {
			return null;
		}
		// Any other coortype, including null, is treated as raw GPS and converted.
		if (COORD_TYPE_BAIDU.equals(geo.getCoortype())) {
			return new LatLng(geo.getLat(), geo.getLon());
		}
		return fromGps(geo.getLat(), geo.getLon());
	}

	private static LatLng fromGps(double latitude, double longitude) {
		return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
				.coord(new LatLng(latitude, longitude)).convert();
	}

	/**
	 * 反地理编码（百度坐标）：地址、省市区和附近的兴趣点在主线程交给 listener；
	 * 请求没有发出时返回 false，不会回调
	 */
	public boolean reverseGeoCode(OnGetGeoCoderResultListener listener, double latitude, double longitude) {
		// The lock keeps enqueueing, sending and rollback together, so no other request slips into
		// the queue between them and breaks the order that pairs results with callers.
		synchronized (this) {
			init();
			geoListeners.addLast(listener);
			boolean sent = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
			if (!sent) {
				// An unsent request yields no result, so its listener must leave the queue,
				// otherwise every later result would go to the wrong caller.
				geoListeners.removeLast();
			}
			return sent;
		}
	}

	private synchronized OnGetGeoCoderResultListener nextGeoListener() {
		return geoListeners.isEmpty() ? null : geoListeners.removeFirst();
	}

	private void post(final LocateListener listener, final LatLng location) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLocated(location);
			}
		});
	}

	private void runOnMain(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			handler.post(task);
		}
	}

	private class FixListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			lastFix = location;
			if (locating) {
				finishLocate(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	private class TimeoutTask implements Runnable {
		@Override
		public void run() {
			if (locating) {
				finishLocate(null);
			}
		}
	}

	/** 把 GeoCoder 的结果交给排在最前的请求方 */
	private class GeoResultDispatcher implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A result arriving with an empty queue is dropped.
			OnGetGeoCoderResultListener listener = nextGeoListener();
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		}
	}
}
