/*
 * Opens the label detail screen for the tapped hot item, passing the item itself and the string
 * flag "1".
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LabelDetailActivity;
import com.alvabex.common.model.Hot;

class HotLabelItemClickListener implements AdapterView.OnItemClickListener {
	final HotLabelView owner;

	HotLabelItemClickListener(HotLabelView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Hot hot = (Hot) parent.getItemAtPosition(position);
		// InformClickListener passes "0" here for labels opened from a notice.
		LabelDetailActivity.start(owner.context, hot,"1");
	}

}
