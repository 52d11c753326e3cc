/*
 * Closes the popup menu. When the chosen item changes the type, it retitles the list screen,
 * switches the list view and updates the city label's count for the new type.
 */
package com.alvabex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brividor.R;

class LigeanceListItemListener implements AdapterView.OnItemClickListener {
	
	final LigeanceListActivity activity;
	LigeanceListItemListener(LigeanceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.popupMenu.dismiss();
		// Item text equal to the seignior string selects type 1; anything else selects 2.
		int type = 2;
		String item = (String) parent.getItemAtPosition(position);
		if (item.equals(activity.getString(R.string.ligeancelist_name_seignior))) {
			type = 1;
		}
		if (type != activity.type) {
			activity.type = type;
			String title = activity.getString(R.string.ligeancelist_name);
			if (activity.type == 1) {
				title = title + " - " + activity.getString(R.string.ligeancelist_name_seignior);
			} else {
				title = title + " - " + activity.getString(R.string.ligeancelist_name_civilian);
			}
			activity.titleView3.setText(title);
			activity.listView.switchType(activity.type, null);

			// The city label shows the count kept for the new type; for example, seniorType 5
			// gives the city string followed by "( 5 )".
			int num = 0;
			if (activity.type == 1) {
				num = activity.seniorType;
			} else {
				num = activity.civilianType;
			}
			activity.cityView.setText(activity.getString(R.string.ligeancelist_city) + "( " + num + " )");
		}
	}
}
