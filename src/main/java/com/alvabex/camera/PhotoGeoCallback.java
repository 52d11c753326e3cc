/*
 * Handles the end of a location lookup for the photo set: on success every photo still lacking a
 * geo gets the current location, place name and a saved geo tag; on failure a toast is shown.
 * Either way the publish screen is opened and the loading view hidden.
 */
package com.alvabex.camera;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.location.GeoResultListener;
import com.alvabex.util.CurrentLocation;
import com.brividor.R;

import java.util.List;

class PhotoGeoCallback implements GeoResultListener {

	final CameraActivity activity;

	PhotoGeoCallback(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onLocated(boolean gpsLocated) {
		
		List<GPSPhoto> list = activity.photoSet.getList();
		int size = list.size();
		if(gpsLocated) {
			for(int i=0; i<size; i++){
				GPSPhoto gpsPhoto = list.get(i);
				// Photos that already carry a geo keep it; only empty ones are stamped.
				if(gpsPhoto.getGeo() == null) {
					Geo geo = new Geo();
					geo.setCoortype("1");
					geo.setLat(CurrentLocation.latitude);
					geo.setLon(CurrentLocation.longitude);
					gpsPhoto.setLoc(CurrentLocation.place);
					activity.saveGeoTag(gpsPhoto.getUrl(), 1, geo);
					gpsPhoto.setGeo(geo);
				}
			}
		} else {
			Toast.makeText(activity, R.string.publish_camera_getgeo_faild,Toast.LENGTH_LONG).show();
		}
		
		// Publishing goes ahead even after a failed lookup, with those photos left without a geo.
		PublishActivity.start4(activity, activity.photoSet, activity.isGpsPhoto, 3);
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onPoiResult(List<PoiInfo> result) {
	}
}
