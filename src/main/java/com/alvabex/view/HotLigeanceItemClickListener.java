/*
 * Opens the ligeance detail screen for the tapped hot item using its geo, name and circle id; the
 * two middle arguments are passed as null.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvabex.activity.LigeanceDetailActivity;
import com.alvabex.common.model.Hot;

class HotLigeanceItemClickListener implements AdapterView.OnItemClickListener {
	final HotLigeanceView owner;

	HotLigeanceItemClickListener(HotLigeanceView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Hot hot = (Hot) parent.getItemAtPosition(position);
		LigeanceDetailActivity.start(owner.context, hot.geo, hot.name,null,null,hot.circleid);
	}

}
