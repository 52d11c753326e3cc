/*
 * Error responses are ignored. On success it reads the KEY_ME user from the result and, if that
 * user is present, puts a Praise built from praiseUid and the user's icon at index 0 of the view's
 * praiseList. It then redraws the list through setPraises.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.Praise;
import com.alvabex.common.model.User;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.IntentKeys;

import java.util.Map;

class PhotoDetailPraiseLoadCallback extends TouristAwareCallback {

	/**
	 * The uid set on the new Praise. It comes from the caller, not from the returned user.
	 */
	final String praiseUid;
	final PhotoDetailView photoDetailView;
	
	PhotoDetailPraiseLoadCallback(final PhotoDetailView photoDetailView, final Context context, final String praiseUid) {
		super(context);
		this.photoDetailView = photoDetailView;
		this.praiseUid = praiseUid;
	}
	
	@Override
	public void onError(final RespError error) {

	}

	@Override
	public void onSuccess(final Map<String, Object> result) {
		User user = (User) result.get(IntentKeys.ResponseKeys.KEY_ME);
        if (user != null) {
            // 将自己添加到点赞列表最前面
            final Praise praiseMe = new Praise();
            praiseMe.setUid(praiseUid);
            praiseMe.setIcon(user.getIcon());
            photoDetailView.praiseList.add(0, praiseMe);
            // The same list object is passed back, so setPraises sees the new first entry.
            photoDetailView.setPraises(photoDetailView.praiseList);
        }
	}

}
