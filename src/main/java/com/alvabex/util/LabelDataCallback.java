/*
 * Receives the label list response for a LabelLoader and hands the list and its "labelversion" to
 * saveLabels; failures are only logged, and no result is passed back.
 */
package com.alvabex.util;

import android.content.Context;
import android.util.Log;

import com.alvabex.common.model.SysLabel;
import com.alvabex.sdk.account.RespError;
import com.alvabex.task.TouristAwareCallback;

import java.util.ArrayList;
import java.util.Map;

class LabelDataCallback extends TouristAwareCallback {
	final LabelLoader loader;

	LabelDataCallback(LabelLoader loader, Context context) {
		super(context);
		this.loader = loader;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Map<String, Object> bean) {
		Log.e(loader.labelTag, "获取最新标签库数据请求成功");
		// Needs "list" and "labelversion" entries; a null bean is ignored.
		if (bean != null) {
			ArrayList<SysLabel> labels = (ArrayList<SysLabel>) bean.get("list");
			Log.e(loader.labelTag, "标签数据:"+labels.size());
			String version = bean.get("labelversion").toString();
			loader.saveLabels(labels, version);
		}
	}

	@Override
	public void onError(RespError error) {
		Log.e(loader.labelTag, "获取最新标签库数据请求失败");
	}

	@Override
	public void onTouristForbiddenOperation() {
		Log.e(loader.labelTag, "获取最新标签库数据请求失败");
	}

}
