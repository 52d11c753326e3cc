/*
 * Handles the praises response for a PraisesTask. On error it shows a long toast and logs. On a
 * non-empty list it notifies the listener, stores the list on the photo and in the praise table,
 * and advances the page for the next start. Otherwise it shows a toast.
 */
package com.alvabex.task;

import android.content.Context;
import android.widget.Toast;

import com.alvabex.common.model.Praise;
import com.alvabex.sdk.account.RespError;
import com.alvabex.util.AppLog;
import com.alvabex.util.DbManager;
import com.alvabex.util.IntentKeys;

import java.util.List;
import java.util.Map;

class PraisesCallback extends TouristAwareCallback {
	
	final PraisesTask owner;
	
	PraisesCallback(PraisesTask owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void onError(RespError error) {
		Toast.makeText(owner.context, "获取评论失败！  " + error.toString(), Toast.LENGTH_LONG).show();
		AppLog.log("RequestPhotoPraisesTask", 
				"getPhotoPraisesCallback NetRequestCallback onError: "+error.toString());
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> params) {
		AppLog.log("RequestPhotoPraisesTask", 
				"getPhotoPraisesCallback NetRequestCallback onSuccess: "+params.toString());
		//refresh view
		List<Praise> ps = (List<Praise>) params.get(IntentKeys.ResponseKeys.KEY_LIST);
		// Null and empty lists leave page.no unchanged, so the next start asks for the same page
		// again.
		if(null!=ps && ps.size()>0) {
			//store loaded praises on the photo
			owner.listener.onPraises(owner.photo.getPid(), ps);
			owner.photo.setPraises(ps);
			DbManager.getInstance().getPraiseDao().insertOrReplaceInTx(ps);
			
			//for next page
			owner.page.no += 1;
		} else {
			Toast.makeText(owner.context, "没有 点赞！" , Toast.LENGTH_LONG).show();
		}
	}
};
