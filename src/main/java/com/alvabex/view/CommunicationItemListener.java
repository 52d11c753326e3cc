/*
 * Opens a user's homepage when a row of the communication list is tapped. The row's item is read
 * from the adapter as a CommunicationMessage, and only messages of type 0 are acted on.
 */
package com.alvabex.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alvabex.activity.HomepageActivity;
import com.alvabex.common.model.CommunicationMessage;
import com.alvabex.common.model.ManorUser;

class CommunicationItemListener implements OnItemClickListener {

	final CommunicationView communicationView;
	
	CommunicationItemListener(CommunicationView communicationView) {
		this.communicationView = communicationView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		CommunicationMessage message = (CommunicationMessage) parent.getItemAtPosition(position);
		
		switch (message.getType()) {
		case 0:
			// For type 0 the message value holds a ManorUser. A null user or a user without a uid
			// leaves the tap with no effect, and every other type falls through the switch.
			ManorUser user = (ManorUser) message.getValue();
			if (user != null && user.getUid() != null) {
				HomepageActivity.start(communicationView.context, user.getUid());
			}
			break;
		}
	}
}
