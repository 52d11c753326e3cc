/*
 * Click listener that holds a CommunicationView; onClick has an empty body, so a click on a view
 * it is set on triggers nothing.
 */
package com.alvabex.view;

import android.view.View;
import android.view.View.OnClickListener;

class CommunicationClickListener implements OnClickListener {

	final CommunicationView communicationView;
	
	CommunicationClickListener(CommunicationView communicationView) {
		this.communicationView = communicationView;
	}
	
	@Override
	public void onClick(View v) {
	}
}
