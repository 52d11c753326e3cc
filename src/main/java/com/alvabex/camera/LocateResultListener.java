/*
 * Finishes an asynchronous location lookup for one photo. On success it fills the geo with the
 * current fix and stores the current address. On failure it falls back to CameraActivity's default
 * position and place. On either route it submits the photo with poi id 1, then attaches the geo.
 */
package com.alvabex.camera;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alvabex.location.GeoResultListener;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Geo;
import com.alvabex.util.CurrentLocation;
import com.brividor.R;

import java.util.List;

class LocateResultListener implements GeoResultListener {
	final CameraPhotoView owner;
	final Geo geo;
	final GPSPhoto photo;
	final String path;

	LocateResultListener(CameraPhotoView owner,Geo geo,GPSPhoto photo,String path) {
		super();
		this.owner = owner;
		this.geo = geo;
		this.photo = photo;
		this.path = path;
	}

	@Override
	public void onLocated(boolean locationSuccess) {
		if(locationSuccess){
			// Each path that sets coordinates here marks the coordinate type "1".
			geo.setCoortype("1");
			
			geo.setLat(CurrentLocation.latitude);
			geo.setLon(CurrentLocation.longitude);
			
			photo.setLoc(CurrentLocation.address);
			
			owner.submitPhoto(path, 1, geo);
			photo.setGeo(geo);
		}else{
			// The toast shows only when both coordinates equal -10086 and the place is null. If
			// any one differs, the defaults are used as they are, so a place with both coordinates
			// still -10086 stores -10086 as lat and lon.
			if(CameraActivity.defaultLatitude==-10086 && CameraActivity.defaultLongitude==-10086 && CameraActivity.defaultPlace==null){
				Toast.makeText(owner.context, R.string.publish_camera_getgeo_faild, Toast.LENGTH_LONG).show();
			}else{
				geo.setCoortype("1");
				geo.setLat(CameraActivity.defaultLatitude);
				geo.setLon(CameraActivity.defaultLongitude);
				
				photo.setLoc(CameraActivity.defaultPlace);
				
				owner.submitPhoto(path, 1, geo);
				photo.setGeo(geo);
			}
		}
	}

	@Override
	public void onPoiResult(List<PoiInfo> poiInfos) {
		
	}
}
