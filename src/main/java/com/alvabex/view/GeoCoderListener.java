/*
 * Receives geocoder results for a detail header view. A reverse lookup writes its address into the
 * header's address text; a forward lookup is only logged.
 */
package com.alvabex.view;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.alvabex.util.AppLog;

class GeoCoderListener implements OnGetGeoCoderResultListener {

	final LigeanceDetailHeaderView headerView;
	
	GeoCoderListener(LigeanceDetailHeaderView headerView) {
		this.headerView = headerView;
	}
	
	@Override public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
		// The address is logged before it is shown, so the raw value appears in the log.
		AppLog.log("LigeanceDetailHeaderView", "check addr : " + result.getAddress());
		headerView.addressText.setText(result.getAddress());
	}

	@Override public void onGetGeoCodeResult(final GeoCodeResult result) {
		// Forward results do not change the view.
		AppLog.log("LigeanceDetailHeaderView", "check addr : " + result.getAddress());
	}
}
