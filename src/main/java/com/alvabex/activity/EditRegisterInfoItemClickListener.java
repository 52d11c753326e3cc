/*
 * Copies the tapped list item's text into the sex field of EditRegisterInfoActivity.
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

class EditRegisterInfoItemClickListener implements AdapterView.OnItemClickListener{

	final EditRegisterInfoActivity activity;

	EditRegisterInfoItemClickListener(EditRegisterInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items must be Strings; any other item type throws ClassCastException here.
		String item = (String)parent.getItemAtPosition(position);
		activity.sexView.setText(item);
	}

}
