/*
 * Handles the comments response for a CommentsTask. Errors are logged and shown in a long toast. A
 * non-empty list is stored on the photo and passed to the listener, and an empty or absent list
 * only shows a toast.
 */
package com.alvabex.task;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.common.model.Comment;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class CommentsCallback extends TouristAwareCallback {
	
	final CommentsTask owner;
	
	CommentsCallback(CommentsTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onError(RespError error) {
		Toast.makeText(owner.context, "获取评论失败！  " + error.toString(), Toast.LENGTH_LONG).show();
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoDetailCallback NetRequestCallback onError: "+error.toString());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log("RequestGPSDetailsTask", 
				"getPhotoDetailCallback NetRequestCallback onSuccess: "+params.toString());
		//refresh view
		List<Comment> cs = (List<Comment>) params.get(IntentKeys.ResponseKeys.KEY_LIST);
		// Null and empty lists both take the toast branch, so the listener hears nothing for them,
		// just as it hears nothing for errors.
		if(null!=cs && cs.size()>0) {
			//store loaded comments on the photo
			owner.page.no += 1;
			owner.photo.setComments(cs);
			
			owner.listener.onComments(owner.photo.getPid(), cs);
		} else {
			Toast.makeText(owner.context, "没有评论！", Toast.LENGTH_LONG).show();
		}
	}
};
