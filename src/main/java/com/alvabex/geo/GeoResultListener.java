/*
 * Implementations are handed the results rather than polling for them, and both callbacks return
 * nothing, so no data flows back to the caller.
 */
package com.alvabex.geo;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 定位结果的回调（见 {@link com.alvabex.util.CurrentLocation}）：先是定位成败，
 * locate 成功后再给附近的兴趣点。
 */
public interface GeoResultListener {

	void onGeoResult(boolean success);

	void onPoiResult(List<PoiInfo> pois);
}
