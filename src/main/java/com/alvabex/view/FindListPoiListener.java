/*
 * Waits for a geo lookup started for one row of a FindListLayout. On success it launches that
 * row's target using the stored position, and on failure it shows a long toast with the
 * geo-failure string.
 */
package com.alvabex.view;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.geo.GeoResultListener;
import com.brividor.R;

import java.util.List;

class FindListPoiListener implements GeoResultListener {

	final FindListLayout listLayout;
	final int position;
	
	FindListPoiListener(FindListLayout findListLayout, int position) {
		this.listLayout = findListLayout;
		this.position = position;
	}

	@Override
	public void onGeoResult(boolean success) {
		if (success) {
			listLayout.launchTarget(position);
		} else {
			Toast.makeText(listLayout.context, R.string.publish_camera_getgeo_faild, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onPoiResult(List<PoiInfo> pois) {

	}
}
