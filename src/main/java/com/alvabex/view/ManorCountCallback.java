/*
 * Adds up the update counts from a manor-count reply and hands the total to
 * CommunicationMiddleLigeanceView.loadDynamicNum. An error, a null reply, or a null or empty list
 * reports onResult(false) to the view's callback instead.
 */
package com.alvabex.view;

import android.content.Context;

import com.alvabex.common.model.ManorCount;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.IntentKeys.ResponseKeys;

import java.util.List;
import java.util.Map;

class ManorCountCallback extends TouristAwareCallback {

	final CommunicationMiddleLigeanceView middleView;
	
	ManorCountCallback(CommunicationMiddleLigeanceView middleView, Context context) {
		super(context);
		this.middleView = middleView;
	}

	@Override
	public void onError(RespError error) {
		middleView.callBack.onResult(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map<String, Object> values) {
		if (values == null) {
			middleView.callBack.onResult(false);
		} else {
			ResponseKeys KEY = null;
			int dynamicCount = 0;
			List<ManorCount> manors = (List<ManorCount>) values.get(KEY.KEY_LIST);
			if (manors != null && manors.size() != 0) {
				// type 3 is left out of the count
				for (ManorCount mc : manors) {
					Integer type = mc.getType();
					int count = mc.getNum();
					// For example, the entries (type 1, 5), (type 3, 7) and (type 2, 0) give a
					// total of 5. A total of 0 from a non-empty list still goes to loadDynamicNum.
					if (count != 0 && type.intValue() != 3) {
						dynamicCount = 
							dynamicCount + count;
					}
				}
				
				middleView.loadDynamicNum(dynamicCount);
				return;
			}
			middleView.callBack.onResult(false);
		}
	}
}
