package com.alvabex.listener;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 附近兴趣点搜索的回调（添加标签时的“附近”）。
 */
public interface GeoResultListener {

	/** 搜索开始（true）或结束（false） */
	void onSearchStateChanged(boolean isStart);

	/** 附近的兴趣点，没有时为 null 或空 */
	void onNearbyPoiFound(List<PoiInfo> pois);
}
