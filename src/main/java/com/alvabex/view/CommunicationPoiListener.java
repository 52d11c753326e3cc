/*
 * Geo-result listener for a CommunicationView: a successful geo lookup makes the view run
 * searchGeo(), while a failed lookup and any POI list are ignored.
 */
package com.alvabex.view;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.geo.GeoResultListener;

import java.util.List;

class CommunicationPoiListener implements GeoResultListener {

	final CommunicationView communicationView;
	
	CommunicationPoiListener(CommunicationView communicationView) {
		this.communicationView = communicationView;
	}
	
	@Override
	public void onPoiResult(List<PoiInfo> pois) {

	}

	@Override
	public void onGeoResult(boolean success) {
		if (success) {
			communicationView.searchGeo();
		}
	}

}
