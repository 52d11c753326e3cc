/*
 * Checks and refreshes the label library: requestLabelVersion sends the stored version,
 * LabelVersionCallback starts a PagedTask when an update is flagged, LabelDataCallback calls
 * saveLabels, and LabelSaveThread writes the labels to the database. No result is reported to a
 * caller.
 */
package com.alvabex.util;

import android.content.Context;

import com.alvabex.common.model.ResourceVersion;
import com.alvabex.common.model.SysLabel;
import com.alvabex.task.ResourceUpdater;
import com.alvabex.task.TouristAwareCallback;

import java.util.ArrayList;

public class LabelLoader {
	Context context;

	private TouristAwareCallback versionCallback;
	TouristAwareCallback dataCallback;

	/**
	 * Set by requestLabelVersion and later read by LabelVersionCallback for the data request, so
	 * that method must run first.
	 */
	String labelVersion;

	String labelTag = "LoadLableData";

	private AppPreferences store;

	public LabelLoader(Context context){
		this.context = context;
		this.store = new AppPreferences(context);
		initCallbacks();
	}
	
	public void requestLabelVersion() {
		labelVersion = store.getNewestLabelVersion();
		labelVersion = labelVersion == null ? "0" : labelVersion;

		ResourceVersion resource = new ResourceVersion();
		resource.setLabelversion(labelVersion);
		ResourceUpdater c = new ResourceUpdater(context, resource, versionCallback);
		c.start();
	}

	private void initCallbacks() {
		versionCallback = new LabelVersionCallback(this, context);
		dataCallback = new LabelDataCallback(this, context);
	}

	public void saveLabels(ArrayList<SysLabel> labels, String version) {
		// 记录当前标签库版本
		store.setNewestLabelVersion(version);
		new LabelSaveThread(this, labels).start();
	}
}
