/*
 * Fills the four photo slots of CommunicationMiddleLigeanceView from a manor-photo reply and
 * writes the update count given at construction. The view's callback gets onResult(true) only when
 * four or more photos arrived and were displayed. An error, a null reply or fewer than four photos
 * reports false.
 */
package com.alvabex.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvabex.common.model.ManorPhoto;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;
import com.alvabex.util.ImageLoader;
import com.alvabex.util.IntentKeys.ResponseKeys;
import com.alvabex.util.UpaiyunUrls;

import java.util.List;
import java.util.Map;

class ManorPhotoCallback extends TouristAwareCallback {

	final CommunicationMiddleLigeanceView middleView;
	final int dynamicCount;
	
	ManorPhotoCallback(CommunicationMiddleLigeanceView middleView, Context context, int dynamicCount) {
		super(context);
		this.middleView = middleView;
		this.dynamicCount = dynamicCount;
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
			// The list is stored on the view before the size check, so even a short list replaces
			// the earlier one.
			middleView.photos = (List<ManorPhoto>) values.get(KEY.KEY_LIST);
			boolean success = false;
			if (middleView.photos == null || middleView.photos.size() < 4) {
				middleView.callBack.onResult(false);
				return;
			}
			
			for (int i = 0; i < 4; i++) {
				ImageView img = (ImageView) 
						middleView.photosLayout.getChildAt(i);
				ImageLoader.display(
						UpaiyunUrls.appendSuffixC(((ManorPhoto) middleView.photos.get(i)).getUrl()), img, (ProgressBar) null);
			}
			
			// A count of 0 leaves the label text unchanged, while a count of 12 shows as "12动态".
			if (dynamicCount > 0) {
				middleView.dynamicNum.setText(dynamicCount + "动态");
			}
			success = true;
			middleView.callBack.onResult(success);
		}
	}
}
