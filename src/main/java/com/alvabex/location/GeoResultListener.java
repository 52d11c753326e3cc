package com.alvabex.location;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 定位结果的回调（见 {@link com.alvabex.util.CurrentLocation}）。
 * 定位成败按调用方式回调：locate → onLocated，request → onLocationUpdated，
 * requestLocation → onLocationResult；实现类只需实现自己用到的那一个。
 */
public interface GeoResultListener {

	/** locate 的定位结果 */
	default void onLocated(boolean success) {
	}

	/** requestLocation 的定位结果 */
	default void onLocationResult(boolean success) {
	}

	/** request 的定位结果（地图上的“我的位置”） */
	default void onLocationUpdated(boolean success) {
	}

	/** 当前位置附近的兴趣点 */
	void onPoiResult(List<PoiInfo> pois);
}
