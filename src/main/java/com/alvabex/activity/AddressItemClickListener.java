/*
 * Copies the tapped address string from the list into the personal-info screen's selected text
 * view and marks that screen as changed.
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalInfoActivity activity;
	
	AddressItemClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items are cast to String, so it must hold strings.
		String address = (String) parent.getItemAtPosition(position);

		activity.changed = true;
		activity.selectedView.setText(address);

	}

}
