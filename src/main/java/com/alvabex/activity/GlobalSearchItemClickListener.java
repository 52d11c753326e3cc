/*
 * Opens label detail for a tapped search result. It copies the SysLabel's keyword, type, id and
 * url into a new Hot and starts LabelDetailActivity with it and "0".
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.common.model.Hot;
import com.alvabex.common.model.SysLabel;

class GlobalSearchItemClickListener implements AdapterView.OnItemClickListener{

	final GlobalSearchActivity activity;

	GlobalSearchItemClickListener(GlobalSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes activity.labels directly, so the list on screen must match that list's order
		// and size.
		SysLabel l = activity.labels.get(pos);
		Hot hot = new Hot();
		hot.name = l.getKeyword();
		hot.type = l.getType();
		hot.id = l.getId();
		hot.url = l.getUrl();
		LabelDetailActivity.start(activity, hot, "0");
	}

}
