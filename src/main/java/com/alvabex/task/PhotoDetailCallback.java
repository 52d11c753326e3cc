/*
 * Refreshes a GPSDetailsRequester's photo from the photo detail response. On success it copies the
 * fetched fields onto the requester's existing photo, then passes the fetched photo to the
 * requester's listener. On error it only logs.
 */
package com.alvabex.task;

import android.content.Context;

import com.alvabex.common.model.GPSPhoto;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class PhotoDetailCallback extends TouristAwareCallback {
	
	final GPSDetailsRequester presenter;
	
	PhotoDetailCallback(GPSDetailsRequester p, Context context) {
		super(context);
		presenter = p;
	}
	
	@Override
	public void onError(RespError error) {
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoDetailCallback NetRequestCallback onError: "+error.toString());
	}
	
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoDetailCallback NetRequestCallback onSuccess: "+params.toString());
		//refresh view
		GPSPhoto gpsPhoto = (GPSPhoto) params.get(IntentKeys.ResponseKeys.KEY_PHOTO);
		// Fields are copied one by one into the existing object rather than replacing it, so every
		// holder of presenter.photo sees the update; the photo id is not among the copied fields.
		presenter.photo.setCtime(gpsPhoto.getCtime());
		presenter.photo.setDesc(gpsPhoto.getDesc());
		presenter.photo.setGeo(gpsPhoto.getGeo());
		presenter.photo.setGid(gpsPhoto.getGid());
		presenter.photo.iscollect = gpsPhoto.iscollect;
		presenter.photo.ispraise = gpsPhoto.ispraise;
		presenter.photo.setPraises(gpsPhoto.getPraises());
		presenter.photo.ctotal = gpsPhoto.ctotal;
		presenter.photo.ptotal = gpsPhoto.ptotal;
		presenter.photo.stotal = gpsPhoto.stotal;
		presenter.photo.setUid(gpsPhoto.getUid());
		presenter.photo.setIsgps(gpsPhoto.getIsgps());
		presenter.listener.onPhotoLoaded(gpsPhoto);
	}
}
