/*
 * Handles the label version check for a LabelLoader and starts the paged data request only when
 * "labelflag" reads "true".
 */
package com.alvabex.util;

import android.content.Context;
import android.util.Log;

import com.alvabex.sdk.account.RespError;
import com.alvabex.task.PagedTask;
import com.alvabex.task.TouristAwareCallback;

import java.util.Map;

class LabelVersionCallback extends TouristAwareCallback {
	final LabelLoader loader;

	LabelVersionCallback(LabelLoader loader, Context context) {
		super(context);
		this.loader = loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> bean) {
		Log.e(loader.labelTag, "检测是否有标签库更新请求成功");
		if (bean != null) {
			// A missing flag, or any string other than exactly "true", means no update.
			boolean needUpdate = bean.get("labelflag") != null ? bean.get("labelflag").toString().equals("true") : false;
			if (needUpdate) {
				Log.e(loader.labelTag, "检测是否有标签库更新：有更新");
				// 若有新版本，根据条件请求数据
				PagedTask task = new PagedTask(loader.context, loader.labelVersion, loader.dataCallback);
				task.start(1);
			}
		}
	}

	@Override
	public void onError(RespError error) {
		Log.e(loader.labelTag, "检测是否有标签库更新请求失败");
	}

	@Override
	public void onTouristForbiddenOperation() {
		Log.e(loader.labelTag, "检测是否有标签库更新请求失败");
	}

}
