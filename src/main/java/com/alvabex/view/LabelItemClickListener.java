/*
 * Opens the label detail screen for a tapped label, wrapping the label's name and geo in a new
 * Hot.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.common.model.Hot;
import com.alvabex.common.model.Label;

class LabelItemClickListener implements AdapterView.OnItemClickListener {

	final MyLabelsView myLabelsView;
	
	LabelItemClickListener(MyLabelsView label) {
		this.myLabelsView = label;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter items must be Label objects. Only name and geo are copied; the other Hot fields
		// keep their defaults.
		Label label = (Label) parent.getItemAtPosition(position);
		Hot hot = new Hot();
		hot.name = label.getName();
		hot.geo = label.getGeo();
		LabelDetailActivity.start(this.myLabelsView.context, hot, "0");
	}

}
