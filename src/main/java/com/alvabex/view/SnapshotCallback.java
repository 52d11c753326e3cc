/*
 * Receives a map snapshot for the detail header. The loading dialog is dismissed, then a null path
 * is logged as a failure and any other path is shown in the header's snapshot view.
 */
package com.alvabex.view;

import com.alvabex.Popup.LoadingDialog;
import com.alvabex.map.AlvaBexMapView;
import com.alvabex.util.AppLog;

class SnapshotCallback implements AlvaBexMapView.SnapshotCallback {

	final LigeanceDetailHeaderView headerView;
	final LoadingDialog popup;
	
	SnapshotCallback(LigeanceDetailHeaderView headerView, LoadingDialog popup) {
		this.headerView = headerView;
		this.popup = popup;
	}
	
	@Override
	public void onSnapshot(String path) {
		// Dismissing before the null check closes the dialog on failure too.
		this.popup.dismiss();
		if (path == null)
			AppLog.log("SNAPSHOT", "snapshot faild ");
		else
			this.headerView.snapshotView.setSnapshot(path);
	}
}
