/*
 * Handles the reply to a circle-location request made for the header view: a reply with a
 * "circleid" entry opens the detail screen for that circle, and anything else asks the header's
 * callback to switch.
 */
package com.alvabex.view;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Geo;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class CircleLocateCallback extends TouristAwareCallback {

	final CommunicationHeadView headView;
	
	CircleLocateCallback(CommunicationHeadView headView, Context context) {
		super(context);
		this.headView = headView;
	}

	@Override
	public void onSuccess(Map<String, Object> values) {
		if (values != null) {
			Object cid = values.get("circleid");
			if (cid != null) {
				// The id is passed in its toString form, so the server may send it as any type.
				// The Geo is a new empty one, and the three middle arguments are null.
				String circleId = cid.toString();
				LigeanceDetailActivity.start(headView.context, new Geo(), null, null, null, circleId);
			} else {
				headView.callBack.onSwitch(true);
			}
		} else {
			headView.callBack.onSwitch(true);
		}
	}
	
	@Override
	public void onError(RespError error) {
		// Errors do not call onSwitch. They only show a short toast saying that locating failed.
		Toast.makeText(headView.context, "定位失败，请稍后再试！", Toast.LENGTH_SHORT).show();
	}

}
