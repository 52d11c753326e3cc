/*
 * Handles a tap in the photo action menu: the dialog is dismissed first, then the tapped string is
 * compared with the localized action labels to start delete confirmation or the report dialog.
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brividor.R;

class PhotoMenuItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoDetailActivity activity;
	
	PhotoMenuItemClickListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.actionDialog.dismiss();
		String action = (String) parent.getItemAtPosition(position);
		// A label matching neither string just closes the menu.
		if (action.equals(activity.getString(R.string.action_delete))) {
			activity.confirmDelete();
		} else if (action.equals(activity.getString(R.string.action_report))) {
			activity.showReportDialog();
		}

	}

}
